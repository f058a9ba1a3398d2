/*
 * Clickable span that hands the tap to the message handler's forgotPinPopup, passing the
 * activation manager and activity from the shared IxsaRix account state.
 */
package com.zenrivio.activation;

import android.text.style.ClickableSpan;
import android.view.View;

class ForgotPinSpan extends ClickableSpan {
	final IxsaRixAccountState accountState;

	ForgotPinSpan(IxsaRixAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public void onClick(View widget) {
		this.accountState.messageHandler.forgotPinPopup(this.accountState.activationManager,
				this.accountState.activity);
	}
}
