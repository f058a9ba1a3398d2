/*
 * Dismiss counterpart of the OK handler: it clears the pending dialog id in the same way and, if
 * built with finishOnClose, finishes the activity and exits.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class ManageSpaceDismissListener implements OnDismissListener {
    final ManageSpaceActivity activity;
    final boolean finishOnClose;

    ManageSpaceDismissListener(ManageSpaceActivity activity,
                               boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If the activity is already finishing, nothing changes, not even the pending dialog id.
        if (!activity.isFinishing()) {
            activity.pendingDialogId = null;
            if (finishOnClose) {
                activity.finishOnPause = false;
                activity.finish();
                activity.exitApp();
            }
        }
    }
}
