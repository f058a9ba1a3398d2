package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that removes the fragment's dialog 1 first and then starts the initial
 * backup through the fragment.
 */
class ManageDataConfirmListener implements DialogInterface.OnClickListener {
	final ManageDataMainEntryFragment fragment;
	ManageDataConfirmListener(ManageDataMainEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.removeDialog(1);
		fragment.startInitialBackup();
	}
	
}
