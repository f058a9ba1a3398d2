/*
 * Click handler for the activation code screen that reads the typed code and stores it in the
 * policy manager. It then either reports a length error or clears the banner and submits the code
 * through the flow helper.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.EditText;
import com.zenrivio.resources.R;
import com.ixsarix.utils.Constants;
class ActivationCodeSubmitListener implements View.OnClickListener {

    final ActivationCodeEntryState entryState;

    ActivationCodeSubmitListener(ActivationCodeEntryState entryState) {
        this.entryState = entryState;
    }

    @Override
    public void onClick(View v) {
        EditText editText = (EditText) entryState.activity.findViewById(R.id.ActivationEditActCode);
        String activationCode = editText.getText().toString();
        entryState.regPolicyManager.setActivationCode(activationCode);
        entryState.messageHandler.showFieldError(editText, null);
        // Only a code of exactly six characters is submitted, and the code is stored even when it
        // is rejected; for example, a five-character entry shows the invalid-length dialog and
        // never reaches the flow helper.
        if (activationCode.length() != 6) {
            entryState.messageHandler.showMessage(entryState.activity, Constants.DialogID.ACTIVATION_CODE_INVALID_LENGTH,
                    false, false);
            entryState.messageHandler.rememberFieldError(editText, null);
        } else {
            entryState.messageHandler.hideBanner();
            entryState.flowHelper.submitActivationCode(activationCode);
        }
    }
}
