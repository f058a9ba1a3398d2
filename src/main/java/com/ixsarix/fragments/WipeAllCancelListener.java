package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Cancel handler for the wipe choice dialog: it only dismisses the dialog, so no wipe starts.
 */
class WipeAllCancelListener implements DialogInterface.OnClickListener {
	final WipeAllEntryFragment fragment;
	WipeAllCancelListener(final WipeAllEntryFragment fragment) {
		this.fragment =  fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
