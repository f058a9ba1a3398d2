package com.zenrivio.activation;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.resources.R;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.MyAccountUtils;
import com.ixsarix.utils.MyAccountUtils.PASSWORD_CHECK;
import com.ixsarix.utils.StringUtils;

/**
 * Handles submit of the email form and, when shown, the password. It validates input, records
 * activation fields and picks the next step.
 */
class EmailSubmitClickListener implements OnClickListener {
	final McAfeeAccountState accountState;
	private View rootView;
	private boolean hidePassword;

	public EmailSubmitClickListener(McAfeeAccountState accountState,
			View rootView, boolean hidePassword) {
		this.accountState = accountState;
		this.rootView = rootView;
		this.hidePassword = hidePassword;
	}

	@Override
	public void onClick(View view) {

		// Continue entry of email address and password (optional)
		// into McAfee account

		// Dismiss any messages on the activity
		this.accountState.messageHandler.hideBanner();
		if (!this.accountState.regPolicyManager.isTablet()) {
			this.accountState.messageHandler.hidePhoneSuccessBar();
		}

		boolean dummyMcAfeeAccount = this.accountState.regPolicyManager
				.isDummyMcAfeeAccount();

		// Next, examine and validate the entered account credentials
		// First examine the email address

		EditText emailEdit = (EditText) this.rootView
				.findViewById(R.id.EnterEmailEditText);
		// The email is taken exactly as typed, with no trimming.
		String email = emailEdit.getText().toString();
		TextView emailErrorLabel = (TextView) this.accountState.activity
				.findViewById(R.id.ActivationSubLabelErrorEmail);

		// Set the entered email address into the regPolicyManager
		this.accountState.regPolicyManager.setMcAfeeAccountEmail(email);

		// The email is already stored above, even if it fails the checks below. showFieldError
		// runs before each validation pass, and rememberFieldError follows only on failure.
		this.accountState.messageHandler.showFieldError(emailEdit, emailErrorLabel);

		// If the entered email was blank or is not a valid format,
		if (!StringUtils.isValidEmailString(email)) {
			// The entered email was empty or improperly formatted

			this.accountState.messageHandler
					.showMessage(this.accountState.activity,
							DialogID.INVALID_EMAIL, false, false);
			this.accountState.messageHandler.rememberFieldError(emailEdit,
					emailErrorLabel);

		} else {
			// A valid (re-entered) email address was actually entered
			// So reset error/explanatory text to blank
			this.accountState.regPolicyManager.setActivationDialogMsg("");

			// If the entered email address did not conform to a valid format,
			if (MyAccountUtils.verifyDataFormat(email) != PASSWORD_CHECK.FORMAT_OK) {
				// Use the message layer to show errors
				this.accountState.messageHandler
						.showMessage(this.accountState.activity,
								DialogID.INVALID_DATA_ENTERED, false, false);
				this.accountState.messageHandler.rememberFieldError(emailEdit,
						emailErrorLabel);

			} else {
				if (this.accountState.configManager.isISPSubscription()
						&& dummyMcAfeeAccount) {
					this.accountState.activationManager.addActivationField(
							MActivateCommand.Keys.ae.toString(), email);
				} else {
					this.accountState.activationManager.addActivationField(
							MActivateCommand.Keys.ae.toString(), email);
				}

				// On phones, an ISP subscription moves straight to the next state without a
				// password. Otherwise a password is asked for only on a tablet or when an account
				// is already known.
				if (!this.accountState.regPolicyManager.isTablet()
						&& this.accountState.configManager.isISPSubscription()) {
					Tracer.d("McAfeeAccountState",
							"Check IxsaRix credentials...isISPSubscription");
					this.accountState.activationManager.setNewState(7);
				} else if (this.accountState.regPolicyManager.isTablet()
						|| this.accountState.regPolicyManager
								.hasMcAfeeAccount()
						|| this.accountState.regPolicyManager
								.hasIxsaRixAccount()
						|| this.accountState.regPolicyManager
								.hasAnotherMcAfeeAccount()) {
					// enter password screen

					// Next, examine and validate the entered password,
					// if the password block is not hidden
					EditText passwordEdit = (EditText) this.rootView
							.findViewById(R.id.EnterPasswordEditText);
					TextView pwdErrorLabel = (TextView) this.rootView
							.findViewById(R.id.ActivationSubLabelErrorPwd);

					this.accountState.messageHandler.showFieldError(passwordEdit,
							pwdErrorLabel);

					// Tablets always validate the password. Phones skip it when it is hidden or
					// the account is a dummy one, and hide the password views instead.
					if (this.accountState.regPolicyManager.isTablet()
							|| !(this.hidePassword || dummyMcAfeeAccount)) {
						this.accountState.setMcafeePassword(passwordEdit
								.getText().toString());

						// If the password supplied is blank or badly formatted,
						if (TextUtils
								.isEmpty(this.accountState.getMcafeePassword())
								|| MyAccountUtils
										.verifyDataFormat(this.accountState
												.getMcafeePassword()) != PASSWORD_CHECK.FORMAT_OK) {

							// Invalid password error

							this.accountState.messageHandler.showMessage(
									this.accountState.activity,
									DialogID.INVALID_DATA_ENTERED, false,
									false);

							// show the format error text
							pwdErrorLabel.setText(this.accountState.activity
									.getString(R.string.ws_activation_text_format_error));

							this.accountState.messageHandler.rememberFieldError(
									passwordEdit, pwdErrorLabel);

							// Returning here keeps handleIxsaRixCheck from running with a blank
							// or badly formatted password.
							return;
						} else {
							// A valid password was entered
							// Add the password to the list of values to be used
							// by ActivationManager
							this.accountState.activationManager.addActivationField(
									MActivateCommand.Keys.pw.toString(),
									this.accountState.getMcafeePassword());
						}
					} else {
						// Hide the password entry
						this.rootView
								.findViewById(R.id.EnterPasswordText)
								.setVisibility(View.GONE);
						passwordEdit.setVisibility(View.GONE);
					}
					// If all is well with the entered password, or it was not
					// entered,
					this.accountState.processMcAfeeCredentials();
				} else {
					// check the account type for this email
					this.accountState.regPolicyManager.setPhoneEmail(email);
					// With no known account, the account type is looked up for this email instead
					// of asking for a password.
					this.accountState.activity.showDialog(7);
					this.accountState.activationManager.checkAccountType(
							false, email);
				}
			}
		}
	}
}
