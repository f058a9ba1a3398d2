/*
 * Dialog key listener that consumes the search key by returning true for it, and false for every
 * other key.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyFilter implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		return KeyEvent.KEYCODE_SEARCH == keyCode;
	}
};
