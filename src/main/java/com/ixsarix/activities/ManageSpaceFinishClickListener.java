/*
 * View click handler that finishes the manage-space activity without touching its pending dialog
 * or finishOnPause state.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class ManageSpaceFinishClickListener implements OnClickListener {
    final ManageSpaceActivity activity;

    ManageSpaceFinishClickListener(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
