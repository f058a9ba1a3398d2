package com.zenrivio.android.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the thread that creates it. On any message it dismisses the activity's spinner and
 * finishes that activity.
 */
class DialogHandler extends Handler {

	final StartBrowsingDialog dialog;

	DialogHandler(StartBrowsingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
			dialog.progressDialog = null;
		}
		dialog.finish();
	}
}
