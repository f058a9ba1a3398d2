/*
 * Dialog button listener that only finishes the edit activity, without calling saveChanges.
 */
package com.zenrivio.csf.app;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
	final BWEditActivity activity;

	DialogFinishListener(BWEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
