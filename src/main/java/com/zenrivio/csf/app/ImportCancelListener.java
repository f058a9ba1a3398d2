/*
 * Dialog button handler that calls the activity's finishImport without starting an import,
 * whichever button was pressed.
 */
package com.zenrivio.csf.app;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnClickListener {
	final AbsBWImportActivity activity;

	ImportCancelListener(AbsBWImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishImport();
	}

}
