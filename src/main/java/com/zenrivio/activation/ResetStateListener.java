/*
 * Dialog button handler that clears the temporary provisioning id in state 20 and resets the
 * manager in any other state. It then asks the activity to move from its own activation state to
 * the manager's current state.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class ResetStateListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ResetStateListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (activity.activationManager.getCurrentState() == 20) {
            activity.regPolicyManager.setTempProvisioningId("");
        } else {
            activity.activationManager.reset();
        }
        activity.newState(activity.activationState, activity.activationManager.getCurrentState());
    }

}
