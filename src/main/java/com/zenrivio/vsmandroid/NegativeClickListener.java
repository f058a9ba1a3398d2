/*
 * Dialog button listener that calls finishFirstUpdate(false) on the alert it was built with.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final FirstUpdateAlert alert;

	NegativeClickListener(FirstUpdateAlert dialog) {
		this.alert = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.alert.finishFirstUpdate(false);
	}
}
