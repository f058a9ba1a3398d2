/*
 * Dialog button listener that, for any button, asks the activation manager to reset the PIN. It
 * then shows the FORGOT_WS_PIN email message through the message handler. The three collaborators
 * are fixed at construction.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ixsarix.utils.Constants.DialogID;

class ForgotWsPinDialogListener implements OnClickListener {
	final MessageHandler messageHandler;
	final ActivationManager activationManager;
	final ActivationActivity activity;

	ForgotWsPinDialogListener(MessageHandler messageHandler,
			ActivationManager activationManager, ActivationActivity activity) {
		super();
		this.messageHandler = messageHandler;
		this.activationManager = activationManager;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activationManager.resetWSPIN();
		this.messageHandler.displayEmailMessage(this.activity,
				DialogID.FORGOT_WS_PIN);
	}
}
