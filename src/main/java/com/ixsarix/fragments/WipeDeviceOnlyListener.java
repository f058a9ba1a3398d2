package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Handler that calls wipeDevice with wipeSDCard true and wipeData false, then dismisses the
 * dialog; it backs the negative button of dialog 2, so that button also starts a wipe.
 */
class WipeDeviceOnlyListener implements DialogInterface.OnClickListener {
	final WipeAllEntryFragment fragment;
	final Activity activity;
	WipeDeviceOnlyListener(final WipeAllEntryFragment fragment, final Activity activity) {
		this.fragment =  fragment;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.wipeDevice(activity, true, false);
		dialog.dismiss();		
	}
	
}
