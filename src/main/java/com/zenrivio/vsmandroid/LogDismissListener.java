/*
 * Dialog button handler that removes the log activity's dialog with id 1 on any button.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class LogDismissListener implements DialogInterface.OnClickListener {
	final Log log;
	LogDismissListener(Log log) {
		this.log = log;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		log.removeDialog(1);
	}
}
