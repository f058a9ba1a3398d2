package com.ixsarix.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * class to consume the search key (84) so the dialog does not react to it
 *
 */
final class FocusKeyFilter implements DialogInterface.OnKeyListener {
    /**
     * true for KEYCODE_SEARCH consumes it on down and up; every other key goes on to the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	return KeyEvent.KEYCODE_SEARCH == keyCode;
    }	
}
