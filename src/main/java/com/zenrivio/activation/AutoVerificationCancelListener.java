/*
 * Dialog button handler that cancels automatic verification: it stops the timeout thread, clears
 * the auto-verification flag and moves the manager to state 19 on tablets or state 2 otherwise.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class AutoVerificationCancelListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    AutoVerificationCancelListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.activationManager.cancelTimeOutThread();
        activity.regPolicyManager.setAutoVerification(false);
        if (activity.regPolicyManager.isTablet()) {
            activity.activationManager
                    .setNewState(19);
        } else {
            activity.activationManager
                    .setNewState(2);
        }
    }

}
