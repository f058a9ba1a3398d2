/*
 * Dialog key listener that consumes the search key by returning true for it; every other key
 * passes through unhandled.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlockListener implements DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        return KeyEvent.KEYCODE_SEARCH == keyCode;
    }
}
