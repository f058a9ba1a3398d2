/*
 * Submits the entered phone number. The text is stored in the phone entry state and the
 * registration policy manager, and the SIM state is checked. If the SIM is not offline, the
 * number, MCC and country code go to the activation flow helper. Any result other than
 * ACTIVATION_SUCCESS marks the number field in error and is shown as a message. A thrown exception
 * is only logged.
 */
package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.CommonPhoneUtils.SimState;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.Constants.DialogID;

class PhoneSubmitClickListener implements OnClickListener {

	final PhoneEntryState phoneEntryState;

	PhoneSubmitClickListener(PhoneEntryState phoneEntryState) {
		super();
		this.phoneEntryState = phoneEntryState;
	}

	@Override
	public void onClick(View view) {
		// Dismiss any messages on the activity
		this.phoneEntryState.messageHandler.hideBanner();

		try {
			// This default is the flight-mode error. It is kept only when the SIM check below
			// reports OFFLINE, and in that case it is shown without calling the flow helper.
			Constants.DialogID msgId = Constants.DialogID.VERIFY_PHONE_ERROR_FLIGHT_MODE;

			// Next, grab the entered phone number from the EditText
			this.phoneEntryState.enteredNumber = this.phoneEntryState.numberEditText
					.getText().toString();
			this.phoneEntryState.regPolicyManager
					.setUserInputNumber(this.phoneEntryState.enteredNumber);
		
			if (SimState.OFFLINE != CommonPhoneUtils.getCurrentIMSIStateOnBoot(
					this.phoneEntryState.activity, false, true)) {
				TextView numErrorLabel = (TextView) this.phoneEntryState.activity
						.findViewById(R.id.ActivationSubLabelError);

				// Zero out any existing install ID
				this.phoneEntryState.regPolicyManager.setActivationInstallID("");

				// Clears any earlier error on the number field before the new attempt. A failure
				// then marks the field again through rememberFieldError.
				this.phoneEntryState.messageHandler.showFieldError(
						this.phoneEntryState.numberEditText, numErrorLabel);

				msgId = this.phoneEntryState.activationFlowHelper.submitPhoneNumber(
						this.phoneEntryState.enteredNumber,
						this.phoneEntryState.regPolicyManager
								.getActivationMCC(),
						this.phoneEntryState.countryCode);

				if (msgId != DialogID.ACTIVATION_SUCCESS) {
					this.phoneEntryState.messageHandler
							.rememberFieldError(this.phoneEntryState.numberEditText,
									numErrorLabel);
				} else {
					// Clear existing error messages
					this.phoneEntryState.regPolicyManager.setActivationDialogMsg("");
				}
			}

			// Reached with the flight-mode id when the SIM is offline, or with the helper's
			// failure id otherwise. On success no message is shown here.
			if (msgId != DialogID.ACTIVATION_SUCCESS) {
				this.phoneEntryState.regPolicyManager.setActivationDialogMsg("");
				this.phoneEntryState.messageHandler.showMessage(
						this.phoneEntryState.activity, msgId, false, false);
			}
		} catch (Exception e) {
			Tracer.e("PhoneEntryState", "exception ", e);
		}
	}
}
