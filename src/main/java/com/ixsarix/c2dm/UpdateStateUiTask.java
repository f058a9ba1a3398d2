/*
 * UI refresh run on the main thread after each state change and on onStart. It removes any
 * progress dialog, then shows it again while contacting, or replaces any result dialog with the
 * registration dialog once completed.
 */
package com.ixsarix.c2dm;

import com.ixsarix.utils.DebugUtils;

class UpdateStateUiTask implements Runnable {
    final C2DMRegistrationActivity activity;

    UpdateStateUiTask(final C2DMRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        final int c2dmState = activity.c2dmManager.getCurrentState();
        DebugUtils.DebugLog("C2DMRegistrationActivity",
                "Showing C2DM UI in Action Center based on State " + c2dmState);

        // IDLE matches no case, so only the progress-dialog dismissal happens.
        switch (c2dmState) {
        case C2DMManager.STATE_CONTACTING_C2DM_SERVER:
            activity.showProgressDialog();
            break;
        case C2DMManager.STATE_COMPLETED:
            activity.dismissAlertDialog();
            activity.showDialog(activity.registrationDialogId);
            break;
        }
    }

}
