/*
 * Dialog key handler that consumes the search key by returning true only for it, leaving every
 * other key to default handling.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LogKeyListener implements DialogInterface.OnKeyListener {
	final Log log;
	
	LogKeyListener(Log log) {
		this.log = log;
	}
	
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_SEARCH);
	}
}
