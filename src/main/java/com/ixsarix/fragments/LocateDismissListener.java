package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the locate fragment's dialog with id 1 through the fragment
 * instead of through the DialogInterface it receives.
 */
class LocateDismissListener implements DialogInterface.OnClickListener {
	final LocateEntryFragment fragment;
	LocateDismissListener(final LocateEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismissDialog(1);
	}
}
