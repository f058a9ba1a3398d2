/*
 * Button handler for manage-space dialogs. It clears the pending dialog id; when built with
 * finishOnClose it also lowers finishOnPause, finishes the activity and calls exitApp.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ManageSpaceDialogOkListener implements OnClickListener {
    final ManageSpaceActivity activity;
    final boolean finishOnClose;

    ManageSpaceDialogOkListener(ManageSpaceActivity activity,
                                boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int btnType) {
        activity.pendingDialogId = null;
        if (finishOnClose) {
            activity.finishOnPause = false;
            activity.finish();
            activity.exitApp();
        }
    }
}
