/*
 * Runnable that refreshes activation progress on the activity for a given countdown state value.
 * With no current dialog or no progress dialog it may open the configuration dialog. Otherwise, in
 * activation state 3, it rebuilds the verification message from the full phone number and the time
 * left.
 */
package com.zenrivio.activation;
import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

class ActivationProgressRunnable implements Runnable {

    final ActivationActivity activity;
    final int state;

    ActivationProgressRunnable(ActivationActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public void run() {
        if (ActivationActivity.currentDialogId == 0
                || activity.progressDialog == null) {
            /**
             * This screen is our lovely configuration dialog
             */
            if (state < 178
                    && ActivationActivity.mIsCheckPhoneState) {
                activity.showConfigurationDialog();
            }
        } else {
            if (state < 160
                    && activity.activationState == 3) {
                String message = activity.getString(R.string.ws_activation_prog_verification_body);
                // Country code and number are joined with no separator, so a country code "44" and
                // number "7000" become "447000" in the message.
                String[] params = {
                        activity.regPolicyManager.getActivationCountryCode()
                                + activity.regPolicyManager
                                .getActivationPhoneNumber(),
                };
                String messageFormatted = StringUtils.populateResourceString(message, params);
                activity.setMessageWithTimeLeft(messageFormatted, state);
            }
        }
    }
}
