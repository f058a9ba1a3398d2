/*
 * Dialog button handler that resets activation from scratch: it stops the timeout thread, turns
 * off auto-verification, blanks the install id and marks branding as not done. It then moves to
 * state 19 on tablets or state 2 on phones. Unlike the plain auto-verification cancel, it also
 * discards the install id and the branding flag.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class ResetActivationListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ResetActivationListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.activationManager.cancelTimeOutThread();
        activity.regPolicyManager.setAutoVerification(false);
        activity.regPolicyManager.setActivationInstallID("");
        activity.regPolicyManager.setDynamicBrandingDone(false);
        if (activity.regPolicyManager.isTablet()) {
            activity.activationManager
                    .setNewState(19);
        } else {
            activity.activationManager
                    .setNewState(2);
        }
    }

}
