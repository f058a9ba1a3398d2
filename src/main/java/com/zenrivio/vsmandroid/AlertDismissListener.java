/*
 * Dialog click handler that dismisses the clicked dialog, whatever button id it receives.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	final AlertDetails details;

	AlertDismissListener(AlertDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
