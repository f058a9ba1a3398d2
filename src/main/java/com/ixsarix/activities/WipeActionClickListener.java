/*
 * View click listener that hands every click straight to the wipe activity's onWipeAction.
 */
package com.ixsarix.activities;

import android.view.View;

class WipeActionClickListener implements View.OnClickListener {
    final WipeActivity activity;

    WipeActionClickListener(WipeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        activity.onWipeAction();
    }
}
