/*
 * Dialog button listener that always clears the saved activation dialog message. When built with
 * resetOnDismiss, it also resets the activation manager, reruns the activity's onResume and sets
 * the title back to the app name.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ResetDialogClickListener implements OnClickListener {

	final MessageHandler messageHandler;
	final boolean resetOnDismiss;

	ResetDialogClickListener(MessageHandler messageHandler,
			boolean resetOnDismiss) {
		super();
		this.messageHandler = messageHandler;
		this.resetOnDismiss = resetOnDismiss;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Clear the saved dialog message
		this.messageHandler.regPolicyManager.setActivationDialogMsg("");
		if (this.resetOnDismiss) {
			this.messageHandler.activationManager.reset();
			this.messageHandler.activity.onResume();
			this.messageHandler.activity
					.setTitle(this.messageHandler.regPolicyManager.getAppName());
		}
	}
};
