package com.zenrivio.activation;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ClearDialogListener implements OnClickListener {

	final MessageHandler messageHandler;

	ClearDialogListener(MessageHandler messageHandler) {
		super();
		this.messageHandler = messageHandler;
	}

	/**
	 * Runs for any button and clears lastEmailMessage, so it counts as already viewed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clear the last email message once it has been viewed
		this.messageHandler.lastEmailMessage = null;
	}
}
