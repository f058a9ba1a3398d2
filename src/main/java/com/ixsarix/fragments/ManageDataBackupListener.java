package com.ixsarix.fragments;

import android.content.DialogInterface;

import com.ixsarix.dataStorage.PolicyManager;

/**
 * Dialog button handler that removes the fragment's dialog 1, stores initial backup state 1 in the
 * policy manager, then refreshes the fragment's backup status so the new state is shown.
 */
class ManageDataBackupListener implements DialogInterface.OnClickListener {
	final ManageDataMainEntryFragment fragment;
	ManageDataBackupListener(final ManageDataMainEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.removeDialog(1);
		PolicyManager.getInstance(fragment.getActivity()).setInitialBackupState(1);
        fragment.updateBackupStatus();
	}
	
}
