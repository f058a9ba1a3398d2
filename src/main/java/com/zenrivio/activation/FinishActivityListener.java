/*
 * Dialog button listener that closes the activation activity whichever button is pressed, because
 * the button index is never checked.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

	final ActivationActivity activity;

	FinishActivityListener(ActivationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
