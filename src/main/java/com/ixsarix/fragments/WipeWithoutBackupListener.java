package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Handler that calls wipeDevice with wipeSDCard false and wipeData true, then dismisses the
 * dialog; it backs the neutral button of dialog 1 in WipeAllEntryFragment.
 */
class WipeWithoutBackupListener implements DialogInterface.OnClickListener {
	final WipeAllEntryFragment fragment;
	final Activity activity;
	WipeWithoutBackupListener(final WipeAllEntryFragment fragment, final Activity activity) {
		this.fragment =  fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.wipeDevice(activity, false, true);
		dialog.dismiss();
	}
	
}
