package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Button of dialog 1 that opens dialog 2 instead of wiping at once.
 */
class BackupAndWipeListener implements DialogInterface.OnClickListener {
	final WipeAllEntryFragment fragment;
	BackupAndWipeListener(final WipeAllEntryFragment fragment) {
		this.fragment =  fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// show the backup and wipe confirmation dialog
		fragment.showDialog(2);
		// dismiss the calling dialog
		dialog.dismiss();
	}
	
}
