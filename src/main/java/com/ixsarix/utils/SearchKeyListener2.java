/*
 * Dialog key listener that consumes only the search key by returning true; every other key returns
 * false and passes through.
 */
package com.ixsarix.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener2 implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_SEARCH == keyCode;
    }
}
