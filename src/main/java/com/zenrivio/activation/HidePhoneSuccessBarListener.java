/*
 * View click listener that hides the phone success bar through the message handler it was built
 * with. The clicked view is not used.
 */
package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;

class HidePhoneSuccessBarListener implements OnClickListener {

	final MessageHandler messageHandler;

	HidePhoneSuccessBarListener(MessageHandler messageHandler) {
		super();
		this.messageHandler = messageHandler;
	}

	@Override
	public void onClick(View view) {
		this.messageHandler.hidePhoneSuccessBar();
	}
}
