/*
 * Dialog button handler that disconnects the old account and removes the activation
 * acknowledgement keys on the manager. From state 20 it moves on to state 7; from any other state
 * it re-adds keys and sends activation through the registration object.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class DcOldAccountListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    DcOldAccountListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.activationManager.dcOldAccount();
        activity.activationManager.removeActivationAckKeys();
        if (activity.activationManager.getCurrentState() == 20) {
            Tracer.d("ActivationActivity",
                    "Check IxsaRix credentials...DIALOG_DC_OLD_DEVICE");
            activity.activationManager
                    .setNewState(7);
        } else {
            activity.registration.addKeysAndSendActivation();
        }
    }

}
