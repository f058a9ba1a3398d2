package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirmation handler that calls wipeDevice with wipeSDCard and wipeData both true, then
 * dismisses the dialog; it backs the positive button of dialog 2.
 */
class WipeAllConfirmListener implements DialogInterface.OnClickListener {
	final WipeAllEntryFragment fragment;
	final Activity activity;
	WipeAllConfirmListener(final WipeAllEntryFragment fragment, final Activity activity) {
		this.fragment =  fragment;
		this.activity = activity;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.wipeDevice(activity, true, true);
		dialog.dismiss();		
	}
	
}
