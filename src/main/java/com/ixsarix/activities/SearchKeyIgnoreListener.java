/*
 * Consumes the search key in a dialog by returning true only for that key code; other keys are
 * left to the dialog.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        return KeyEvent.KEYCODE_SEARCH == keyCode;
    }

}
