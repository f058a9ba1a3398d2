/*
 * Dialog key listener that swallows only the search key.
 */
package com.zenrivio.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    SearchKeyListener() {
        super();
    }
    
    /**
     * Both the down and up events of the search key are consumed, since the event's action is not
     * checked.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        /*
         * Consume the search key.
         */
        return KeyEvent.KEYCODE_SEARCH == keyCode;
    }
}
