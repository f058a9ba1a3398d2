/*
 * Dialog button listener that cancels the dialog it belongs to, so any cancel listener set on that
 * dialog also runs.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final EditBuddyListActivity activity;
	
	CancelDialogListener(EditBuddyListActivity a){
		activity = a;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
