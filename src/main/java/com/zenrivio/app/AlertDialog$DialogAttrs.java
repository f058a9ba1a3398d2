package com.zenrivio.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * Plain holder shared between a builder and its dialogs. A null text or view hides that part.
 * Defaults: horizontal buttons, primary positive, secondary others, cancelable.
 */
public class AlertDialog$DialogAttrs {
    CharSequence title = null;
    CharSequence message = null;
    CharSequence positiveButtonText = null;
    DialogInterface.OnClickListener positiveButtonListener = null;
    CharSequence negativeButtonText = null;
    DialogInterface.OnClickListener negativeButtonListener = null;
    CharSequence neutralButtonText = null;
    DialogInterface.OnClickListener neutralButtonListener = null;
    DialogInterface.OnCancelListener cancelListener = null;
    DialogInterface.OnKeyListener keyListener = null;
    int buttonPaneOrientation = AlertDialog.BTN_PANE_HORIZONTAL;
    int positiveButtonStyle = AlertDialog.BTN_STYLE_PRIMARY;
    int negativeButtonStyle = AlertDialog.BTN_STYLE_SECONDARY;
    int neutralButtonStyle = AlertDialog.BTN_STYLE_SECONDARY;
    boolean cancelable = true;
    boolean messageBold = false;
    View customView = null;
}
