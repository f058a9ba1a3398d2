/*
 * Dialog button listener that finishes the welcome flow, passing true only for the positive
 * button, then clears the activity's displayMsg.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	WelcomeDialogClickListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finishWelcome(DialogInterface.BUTTON_POSITIVE == which);
		// We're done displaying it
		this.activity.displayMsg = null;
	}
}
