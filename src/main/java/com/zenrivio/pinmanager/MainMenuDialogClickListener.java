/*
 * Button handler for main-menu dialogs; its onClick ignores the dialog and the button index and
 * performs no action when pressed.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;

/**   
* Dialog button listener that takes no action.
*/
class MainMenuDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    final MainMenuPinActivity activity;
    
    MainMenuDialogClickListener(MainMenuPinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int okText)
    {
    }    
}
