/*
 * Turns a click on one of the dialog's three buttons into messages: a copy of that button's stored
 * Message goes to its target, then a message with what 1 and the dialog goes to the dialog's
 * handler.
 */
package com.zenrivio.app;

import android.os.Message;
import android.view.View;

class AlertButtonClickListener implements View.OnClickListener {
    final AlertDialog dialog; 

    AlertButtonClickListener(AlertDialog alertDialog) {
        dialog = alertDialog;
    }
    
    @Override
    public void onClick(View v) {
        Message message = null;

        // Buttons are matched by identity. A button with no stored message sends nothing of its
        // own, but the handler message below is still sent on every click.
        if( v == dialog.positiveButton && null != dialog.positiveMessage)
            message = Message.obtain(dialog.positiveMessage);
        else if( v == dialog.negativeButton && null != dialog.negativeMessage)
            message = Message.obtain(dialog.negativeMessage);
        else if (v == dialog.neutralButton && null != dialog.neutralMessage)
            message = Message.obtain(dialog.neutralMessage);
        
        if( null != message )
            message.sendToTarget();
        
        // Then post message 1 with the dialog to the dialog's handler
        dialog.handler.obtainMessage(1, dialog).sendToTarget();
    }
}
