/*
 * Dialog button listener that dismisses whichever dialog was clicked; the stored activity is never
 * read here.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogDismissClickListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
