package com.zenrivio.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Fills a single DialogAttrs. Every create() passes that same object, not a copy, so later setter
 * calls also change dialogs created earlier but not yet shown.
 */
public class AlertDialog$Builder {
    private Context context = null;
    private AlertDialog$DialogAttrs attrs = null;

   public AlertDialog$Builder(Context context) {
        this.context = context;
        this.attrs = new AlertDialog$DialogAttrs();
    }

    public AlertDialog create() {
        AlertDialog dialog = new AlertDialog(this.context, this.attrs);
        // A cancelable dialog is also cancelled by a touch outside. A non-cancelable one keeps the
        // Dialog default.
        dialog.setCancelable(this.attrs.cancelable);

        if(this.attrs.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        // Set even when null, so a dialog built without one has no cancel listener.
        dialog.setOnCancelListener(this.attrs.cancelListener);
        // Only set when present.
        if (this.attrs.keyListener != null) {
            dialog.setOnKeyListener(this.attrs.keyListener);
        }
        return dialog;
    }

    public AlertDialog$Builder setBtnPaneOrientation(int orientation) {
        this.attrs.buttonPaneOrientation = orientation;
        return this;
    }

    public AlertDialog$Builder setCancelable(boolean cancelable) {
        this.attrs.cancelable = cancelable;
        return this;
    }

    /**
     * The resource text is resolved now, with the builder's context.
     */
    public AlertDialog$Builder setMessage(int resId) {
        this.attrs.message = this.context.getText(resId);
        return this;
    }

    /**
     * The bold flag is only changed by the two-argument setMessage variants. The one-argument
     * forms keep whatever was set before.
     */
    public AlertDialog$Builder setMessage(int resId, boolean bold) {
        this.attrs.message = this.context.getText(resId);
        this.attrs.messageBold = bold;
        return this;
    }

    public AlertDialog$Builder setMessage(CharSequence message) {
        this.attrs.message = message;
        return this;
    }

    public AlertDialog$Builder setMessage(CharSequence message, boolean bold) {
        this.attrs.message = message;
        this.attrs.messageBold = bold;
        return this;
    }

    /**
     * Style is not checked here. An unsupported value throws when the dialog is first shown. Null
     * text hides the button.
     */
    public AlertDialog$Builder setNegativeButton(int resId, int style, DialogInterface.OnClickListener listener) {
        this.attrs.negativeButtonListener = listener;
        this.attrs.negativeButtonStyle = style;
        this.attrs.negativeButtonText = this.context.getText(resId);
        return this;
    }

    public AlertDialog$Builder setNegativeButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
        this.attrs.negativeButtonListener = listener;
        this.attrs.negativeButtonStyle = style;
        this.attrs.negativeButtonText = text;
        return this;
    }

    public AlertDialog$Builder setNeutralButton(int resId, int style, DialogInterface.OnClickListener listener) {
        this.attrs.neutralButtonListener = listener;
        this.attrs.neutralButtonStyle = style;
        this.attrs.neutralButtonText = this.context.getText(resId);
        return this;
    }

    public AlertDialog$Builder setNeutralButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
        this.attrs.neutralButtonListener = listener;
        this.attrs.neutralButtonStyle = style;
        this.attrs.neutralButtonText = text;
        return this;
    }

    public AlertDialog$Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.attrs.cancelListener = listener;
        return this;
    }

    public AlertDialog$Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.attrs.keyListener = listener;
        return this;
    }

    public AlertDialog$Builder setPositiveButton(int resId, int style, DialogInterface.OnClickListener listener) {
        this.attrs.positiveButtonListener = listener;
        this.attrs.positiveButtonStyle = style;
        this.attrs.positiveButtonText = this.context.getText(resId);
        return this;
    }

    public AlertDialog$Builder setPositiveButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
        this.attrs.positiveButtonListener = listener;
        this.attrs.positiveButtonStyle = style;
        this.attrs.positiveButtonText = text;
        return this;
    }

    public AlertDialog$Builder setTitle(int resId) {
        this.attrs.title = this.context.getText(resId);
        return this;
    }

    public AlertDialog$Builder setTitle(CharSequence title) {
        this.attrs.title = title;
        return this;
    }
    
    public AlertDialog$Builder setView(View view) {
        this.attrs.customView = view;
        return this;
    }

    /**
     * Builds a new dialog on every call.
     */
    public AlertDialog show() {
        AlertDialog dialog = this.create();
        dialog.show();
        return dialog;
    }
}
