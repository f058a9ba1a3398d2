package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the lock fragment's dialog with id 1 through the fragment
 * instead of through the DialogInterface it receives.
 */
class LockDismissListener implements DialogInterface.OnClickListener {
	final LockEntryFragment fragment;
	LockDismissListener(final LockEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismissDialog(1);
	}
}
