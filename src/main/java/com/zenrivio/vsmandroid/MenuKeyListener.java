/*
 * Key listener for the first-update dialog; returning true marks the search key as handled, while
 * every other key returns false and keeps its normal handling.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyListener implements DialogInterface.OnKeyListener {
	final FirstUpdateAlert alert;

	MenuKeyListener(FirstUpdateAlert dialog) {
		this.alert = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		// swallow the search key
		return (keyCode == KeyEvent.KEYCODE_SEARCH);
	}
}
