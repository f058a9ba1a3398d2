/*
 * Dialog button listener that calls finishFirstUpdate(true) on the alert it was built with.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final FirstUpdateAlert alert;

	PositiveClickListener(FirstUpdateAlert dialog) {
		this.alert = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.alert.finishFirstUpdate(true);
	}
}
