/*
 * Dialog button listener with an empty handler, so a press has no effect beyond the dialog's own
 * dismissal.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpDialogListener implements OnClickListener {

	final MessageHandler messageHandler;

	NoOpDialogListener(MessageHandler messageHandler) {
		super();
		this.messageHandler = messageHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No OP. Just dismiss
	}
}
