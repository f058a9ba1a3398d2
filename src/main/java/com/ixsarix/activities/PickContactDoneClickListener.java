/*
 * Done button handler that returns the selected contacts first and then finishes the picker, so
 * the selection is handed back while the activity is still open.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class PickContactDoneClickListener implements OnClickListener {
    final PickContactActivity activity;

    PickContactDoneClickListener(PickContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSelectedBuddies();
        activity.finish();
    }
}
