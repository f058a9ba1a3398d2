package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

/* Consumes the search key so it does nothing */
final class SearchKeyDismissListener implements DialogInterface.OnKeyListener {

	/**
	 * Returning false leaves every other key to the dialog's default handling.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_SEARCH == keyCode) {
			return true;
		}
		return false;
	}
}
