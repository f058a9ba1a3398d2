/*
 * Dialog button handler that calls startImport and then finishImport on the activity, in that
 * order, whichever button was pressed.
 */
package com.zenrivio.csf.app;

import android.content.DialogInterface;

class ImportConfirmListener implements DialogInterface.OnClickListener {
	final AbsBWImportActivity activity;

	ImportConfirmListener(AbsBWImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startImport();
		activity.finishImport();
	}

}
