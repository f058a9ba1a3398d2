/*
 * Clickable span that starts a password reset for the stored account email. It adds that email as
 * the ae field of the reset request and calls resetWSPIN on the activation manager. It then shows
 * the FORGOT_MFE_PASSWORD dialog.
 */
package com.zenrivio.activation;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrivio.mss.registration.commands.ResetPINCommand;
import com.ixsarix.utils.Constants.DialogID;

class ForgotPasswordSpan extends ClickableSpan {
	final McAfeeAccountState accountState;

	ForgotPasswordSpan(McAfeeAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public void onClick(View widget) {
		this.accountState.activationManager.addResetPinField(
				ResetPINCommand.Keys.ae.toString(),
				this.accountState.regPolicyManager.getMcAfeeAccountEmail());
		this.accountState.activationManager.resetWSPIN();
	
		this.accountState.messageHandler.showDialog(this.accountState.activity,
				DialogID.FORGOT_MFE_PASSWORD, false);
	}
}
