/*
 * Runnable that resumes or finishes a state after removing the activity's current dialog. State 3
 * resumes the loopback check, and state 13 clears branding info and resets the title to the app
 * name. State 8 shows the activation timeout and, unless an error was already shown, moves from
 * the current state to 26. Other states only get the dialog cleanup.
 */
package com.zenrivio.activation;

import com.zenrivio.debug.Tracer;
import com.ixsarix.dynamicBranding.DynamicBrandClientInfo;

class DynamicBrandingStateRunnable implements Runnable {

    final ActivationActivity activity;
    final int state;
    final boolean errorShown;

    DynamicBrandingStateRunnable(ActivationActivity activity, int state, boolean errorShown) {
        this.activity = activity;
        this.state = state;
        this.errorShown = errorShown;
    }

    public void run() {

        // clean up the old state
        if (ActivationActivity.currentDialogId != 0) {
            // The id is reset to 0 so that later runnables see no open dialog.
            activity.removeDialog(ActivationActivity.currentDialogId);
            ActivationActivity.currentDialogId = 0;
        }

        switch (state) {
            case 3:
                activity.loopBackCheckState.resume();
                break;
            case 8:
                activity.sendActivationState.showActivationTimeout();
                if (!errorShown) {
                    Tracer.d("ActivationActivity",
                            "after network error msg, setting activation state to old");
                    activity.newState(activity.activationManager.getCurrentState(),
                            26);
                }
                break;
            case 13:
                DynamicBrandClientInfo.CleanupBrandingInfo(activity.getApplicationContext());
                activity.activity.setTitle(activity.regPolicyManager.getAppName());
                break;
            default:
        }
    }
}
