/*
 * Click handler for the OEM welcome screen that records that the screen was shown and turns off
 * phone-entry auto-proceed on non-tablets. It then resumes the activation flow.
 */
package com.zenrivio.activation;

import android.view.View;

class OemWelcomeClickListener implements View.OnClickListener {

    final ActivationActivity activity;

    OemWelcomeClickListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.regPolicyManager.isTablet()) {
            activity.phoneEntryState.autoProceed = false;
        }
        activity.regPolicyManager.setHasOEMWelcomeScreenBeenDisplayed(true);
        activity.flowHelper.resumeFlow(activity.activity);
    }

}
