/*
 * Dialog button handler that resets dynamic branding: it marks branding as not done and blanks the
 * install id. It then goes to state 26 if auto-verification is on, or resumes the normal flow
 * otherwise.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class ClearBrandingListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ClearBrandingListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.regPolicyManager.setDynamicBrandingDone(false);
        activity.regPolicyManager.setActivationInstallID("");
        if (activity.regPolicyManager.isAutoVerification()) {
            activity.activationManager
                    .setNewState(26);
        } else {
            activity.flowHelper.resumeFlow(activity.activity);
        }
    }

}
