/*
 * Platform progress dialog whose static show overloads all pass their defaults down to the
 * eight-argument form. That form creates, configures, shows and returns the dialog. It also
 * attaches one shared key listener, and the class refuses search requests while the dialog is up.
 */
package com.ixsarix.activities;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    /**
     * Static, so one listener instance is attached to every dialog that the show overloads create.
     */
    private static final OnKeyListener keyListener = new SearchKeyIgnoreListener();

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog show(Context context, CharSequence title,
            CharSequence message) {
        return show(context, title, message, false);
    }

    public static ProgressDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false);
    }

    public static ProgressDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable) {
        // With a null cancel listener, empty button text and a null button listener, the dialog
        // gets no negative button.
        return show( context, title,  message,  indeterminate,  cancelable, null,"",null);
    }

    public static ProgressDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable,
            OnCancelListener cancelListener) {
    	 return show( context, title,  message,  indeterminate,  cancelable, cancelListener,"",null);
    }
    
    /**
     * The dialog is fully configured and given its key listener before show() is called. A caller
     * that passes button text but no listener gets no button, because the text alone is ignored.
     */
    public static ProgressDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable,
            OnCancelListener cancelListener,CharSequence buttonText,OnClickListener buttonlistener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);// always reset cancel listener
        if(null!=buttonlistener){//the button is only added when a listener is given
        	 dialog.setButton(BUTTON_NEGATIVE,buttonText,buttonlistener);
        }        
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        return dialog;
    }
    
    
    @Override
    public boolean onSearchRequested() {
    	//overriding to avoid default action (user goes into search mode) while the dialog is displayed
    	return false;
    }
}
