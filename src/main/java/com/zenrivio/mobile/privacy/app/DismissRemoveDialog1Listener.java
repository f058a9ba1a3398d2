/*
 * On dismissal, calls removeDialog(1) on the activity so the managed dialog is dropped and the
 * next showDialog(1) builds it anew.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class DismissRemoveDialog1Listener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	DismissRemoveDialog1Listener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(1);
	}
}
