/*
 * View click listener that closes the wipe activity by finishing it, without starting a wipe.
 */
package com.ixsarix.activities;

import android.view.View;

class WipeCancelClickListener implements View.OnClickListener {
    final WipeActivity activity;

    WipeCancelClickListener(WipeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
