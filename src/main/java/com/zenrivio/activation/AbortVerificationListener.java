/*
 * Dialog button handler that abandons automatic verification: it stops the manager's timeout
 * thread, turns the auto-verification flag off and returns the activity to its welcome screen.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class AbortVerificationListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    AbortVerificationListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.activationManager.cancelTimeOutThread();
        activity.regPolicyManager.setAutoVerification(false);
        activity.displayWelcome();
    }

}
