/*
 * Key listener for the scan dialog. It consumes search key events with repeat count 0, so they
 * neither close the dialog nor act. Every other key, and repeats, return false and get default
 * handling.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyBlocker implements DialogInterface.OnKeyListener {
    final ScanActivity activity;

    SearchKeyBlocker(ScanActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH
                && event.getRepeatCount() == 0) {
            // Do not dismiss and ignore.
            return true;
        }

        return false;
    }
}
