package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrivio.mss.registration.commands.RegCommandWrapper;

/**
 * Confirmation handler for locking the phone: it sends the lock command through the registration
 * command wrapper, using the application context and true, then dismisses the lock fragment's
 * dialog with id 1.
 */
class LockPhoneConfirmListener implements DialogInterface.OnClickListener {
	final LockEntryFragment fragment;
	final Activity activity;
	LockPhoneConfirmListener(final LockEntryFragment fragment, final Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        RegCommandWrapper.lockPhone(activity.getApplicationContext(), true);
        fragment.dismissDialog(1);
	}
}
