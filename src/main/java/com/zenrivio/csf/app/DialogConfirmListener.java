/*
 * Dialog button listener that saves the edit activity's changes and then finishes it.
 */
package com.zenrivio.csf.app;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final BWEditActivity activity;

	DialogConfirmListener(BWEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveChanges();
		activity.finish();
	}
}
