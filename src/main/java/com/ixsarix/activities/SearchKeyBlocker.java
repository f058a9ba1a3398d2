/*
 * Dialog key listener that consumes the search key by returning true and lets every other key
 * through by returning false.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker implements DialogInterface.OnKeyListener {

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_SEARCH == keyCode) {
			return true;
		}
		return false;
	}
}
