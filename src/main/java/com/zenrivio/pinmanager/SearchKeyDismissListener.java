package com.zenrivio.pinmanager;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**   
* A KeyListener that consumes SEARCH presses so the dialog is not dismissed by them
*/
final class SearchKeyDismissListener implements android.content.DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent event)
    {
        // Returning true marks SEARCH as handled. Every other key, BACK included, gets normal
        // handling.
        return (KeyEvent.KEYCODE_SEARCH == keyCode);
    }    
}
