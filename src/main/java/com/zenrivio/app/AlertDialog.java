/*
 * Custom alert dialog that lays out an optional title, message, custom view and up to three styled
 * buttons from a DialogAttrs bag filled in by the nested Builder. The Builder only records
 * settings; nothing is inflated until the dialog's onCreate, which picks the horizontal or
 * vertical layout and then configures each panel, hiding any that has no content. Button clicks go
 * to one shared View listener. Each button that has a DialogInterface listener also gets a Message
 * from setButtonMessage, targeted at the dialog's MessageHandler and carrying the button constant
 * and that listener.
 */
package com.zenrivio.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenrivio.resources.R;
import com.zenrivio.utils.CompatibilityUtils;
import com.ixsarix.utils.StringUtils;

public class AlertDialog extends Dialog implements DialogInterface {
    /**
     * One listener instance is attached to all three buttons.
     */
    View.OnClickListener clickListener = new AlertButtonClickListener(this);

    /**
     * Values for DialogAttrs.buttonPaneOrientation; init treats any value other than
     * BTN_PANE_HORIZONTAL as vertical.
     */
    public final static int BTN_PANE_VERTICAL = 0;
    public final static int BTN_PANE_HORIZONTAL = 1;
    /**
     * The only values applyButtonStyle accepts; any other value makes it throw
     * IllegalArgumentException.
     */
    public final static int BTN_STYLE_PRIMARY = 0;
    public final static int BTN_STYLE_SECONDARY = 1;

    private Context context = null;
    /**
     * Held by reference, not copied, so Builder setter calls made after create() but before the
     * dialog's onCreate still change what is shown.
     */
    private AlertDialog.DialogAttrs attrs = null;
    /**
     * Assigned in onCreate; installCustomView relies on it, so init must not run before onCreate.
     */
    private Window window = null;

    private View titlePanel = null;
    private TextView titleView = null;
    private ImageView iconView = null;

    private View contentPanel = null;
    private TextView messageView = null;

    private View buttonPanel = null;
    /**
     * Package-private, unlike the views above, so other code in this package can read the buttons,
     * messages and handler.
     */
    Button positiveButton = null;
    Button negativeButton = null;
    Button neutralButton = null;

    private View firstSpacer = null;
    private View secondSpacer = null;
    
    /**
     * Each stays null for a button that has no text or no listener.
     */
    Message positiveMessage = null;
    Message negativeMessage = null;
    Message neutralMessage = null;
    Handler handler = null;

    public AlertDialog(Context context, AlertDialog.DialogAttrs attrs) {
        super(context);
        this.context = context;
        this.attrs = attrs;
        // Created in the constructor so that setupButtons can obtain Messages from it.
        this.handler = new MessageHandler(this);
    }

    /**
     * Adds the custom view to the R.id.custom frame, filling both dimensions; when no view is set,
     * the whole customPanel is hidden instead.
     */
    private void installCustomView() {
        if (this.attrs.customView != null) {
            // The cast requires R.id.custom to be a FrameLayout in both layouts.
            FrameLayout container = (FrameLayout) this.window.findViewById(R.id.custom);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
            container.addView(this.attrs.customView, params);
        } else {
            View panel = this.window.findViewById(R.id.customPanel);
            panel.setVisibility(View.GONE);
        }
    }

    private void setButtonMessage(int which, DialogInterface.OnClickListener listener) {
        // The message's what field is the button constant and its obj field is the listener.
        Message message = this.handler.obtainMessage(which, listener);

        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            this.negativeMessage = message;
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            this.neutralMessage = message;
            break;
        case DialogInterface.BUTTON_POSITIVE:
            this.positiveMessage = message;
            break;
        // Any value other than the three DialogInterface button constants is rejected.
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }
    
    /**
     * Primary uses the primary background with the text color for dark backgrounds; secondary uses
     * the secondary background with the text color for light backgrounds.
     */
    private void applyButtonStyle(Button button, int style) {
        switch(style) {
        case BTN_STYLE_PRIMARY:
            CompatibilityUtils.setBackgroundResource(button, R.drawable.bg_button_primary);
            button.setTextColor(this.context.getResources().getColor(R.color.emphatic_text_on_dark));
            break;
        case BTN_STYLE_SECONDARY:
            CompatibilityUtils.setBackgroundResource(button, R.drawable.bg_button_secondary);
            button.setTextColor(this.context.getResources().getColor(R.color.emphatic_text_on_light));
            break;
        default:
            throw new IllegalArgumentException("Unsupported button style" + style);
        }
    }
    
    /**
     * Finds the three buttons and two spacers, configures each button that has text and hides the
     * rest, then makes spacers visible according to how many buttons are shown. spaceUsage counts
     * the buttons that have text.
     */
    private void setupButtons() {
        int spaceUsage = 0;

        this.buttonPanel = this.findViewById(R.id.button_panel);
        // Position mapping: button1 is positive, button2 is neutral, button3 is negative.
        this.positiveButton = (Button) this.findViewById(R.id.button1);
        this.neutralButton = (Button) this.findViewById(R.id.button2);
        this.negativeButton = (Button) this.findViewById(R.id.button3);
        this.firstSpacer = this.findViewById(R.id.padding12);
        this.secondSpacer = this.findViewById(R.id.padding23);

        // hide the button panel if no buttons were created.
        if ((this.attrs.positiveButtonText == null)
                && (this.attrs.negativeButtonText == null)
                && (this.attrs.neutralButtonText == null)) {
            if (this.buttonPanel != null) {
                this.buttonPanel.setVisibility(View.GONE);
            }
            // Returning here leaves the spacers in whatever state the layout gives them.
            return;
        }

        // Setup the positive button
        if (this.attrs.positiveButtonText != null) {
            ++spaceUsage;

            if (this.positiveButton != null) {
                this.positiveButton.setOnClickListener(this.clickListener);
                this.applyButtonStyle(this.positiveButton, this.attrs.positiveButtonStyle);
                this.positiveButton.setText(this.attrs.positiveButtonText);
                if (this.attrs.positiveButtonListener != null) {
                    // Without a listener no Message is stored, so positiveMessage stays null.
                    this.setButtonMessage(BUTTON_POSITIVE, this.attrs.positiveButtonListener);
                }
            }
        } else {
            this.positiveButton.setVisibility(View.GONE);
        }

        // Setup the neutral button
        if (this.attrs.neutralButtonText != null) {
            ++spaceUsage;

            if (this.neutralButton != null) {
                this.neutralButton.setOnClickListener(this.clickListener);
                this.applyButtonStyle(this.neutralButton, this.attrs.neutralButtonStyle);
                this.neutralButton.setText(this.attrs.neutralButtonText);
                if (this.attrs.neutralButtonListener != null) {
                    this.setButtonMessage(BUTTON_NEUTRAL, this.attrs.neutralButtonListener);
                }
            }
        } else {
            this.neutralButton.setVisibility(View.GONE);
        }

        // Setup the negative button
        if (this.attrs.negativeButtonText != null) {
            ++spaceUsage;

            if (this.negativeButton != null) {
                this.negativeButton.setOnClickListener(this.clickListener);
                this.negativeButton.setText(this.attrs.negativeButtonText);
                this.applyButtonStyle(this.negativeButton, this.attrs.negativeButtonStyle);
                if (this.attrs.negativeButtonListener != null) {
                   this.setButtonMessage(BUTTON_NEGATIVE, this.attrs.negativeButtonListener);
                }
            }
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
        
        // Setup the spacing between buttons
        if (spaceUsage == 3) {
            if (this.secondSpacer != null) {
                this.secondSpacer.setVisibility(View.VISIBLE);
            }
            if (this.firstSpacer != null) {
                this.firstSpacer.setVisibility(View.VISIBLE);
            }
        } else if (spaceUsage == 2) {
            // Two buttons: positive with either other button shows firstSpacer (padding12), while
            // neutral plus negative shows secondSpacer (padding23). For example, positive and
            // negative give spaceUsage 2, and because positive is set only firstSpacer is made
            // visible. With a single button no spacer is touched.
            if (this.attrs.positiveButtonText != null) {
                if (this.firstSpacer != null) {
                    this.firstSpacer.setVisibility(View.VISIBLE);
                }
            } else if (this.attrs.negativeButtonText != null) {
                if (this.secondSpacer != null) {
                    this.secondSpacer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupTitle() {
        this.titlePanel = this.findViewById(R.id.title_panel);
        this.titleView = (TextView) this.findViewById(R.id.alert_title);
        this.iconView = (ImageView) this.findViewById(R.id.icon);

        // A null title hides the whole title panel; otherwise the text is shown in white.
        if (this.attrs.title == null) {
            if (this.titlePanel != null) {
                this.titlePanel.setVisibility(View.GONE);
            }
        } else if (this.titleView != null) {
            this.titleView.setText(this.attrs.title);
            this.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    private void setupMessage() {
        this.contentPanel = this.findViewById(R.id.content_panel);
        this.messageView = (TextView) this.findViewById(R.id.message);

        if (this.attrs.message == null) {
            if (this.contentPanel != null) {
                this.contentPanel.setVisibility(View.GONE);
            }
        } else if (this.messageView != null) {
            // The bold path hands StringUtils the message as a plain String from toString(), so
            // any spans in a styled CharSequence are not passed on.
            if (this.attrs.messageBold) {
                StringUtils.applyBoldStylesToString(this.messageView, this.attrs.message.toString());
            } else {
                this.messageView.setText(this.attrs.message);
            }
        }
    }

    /**
     * Window features must be requested before setContentView, hence the order; the setup steps
     * then look up views in the layout just set.
     */
    protected void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this.attrs.buttonPaneOrientation == BTN_PANE_HORIZONTAL) {
            this.setContentView(R.layout.alert_dialog_horizontal);
        } else {
            this.setContentView(R.layout.alert_dialog_vertical);
        }

        this.setupTitle();
        this.setupMessage();
        this.setupButtons();
        this.installCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before init because installCustomView looks up views through this window.
        this.window = this.getWindow();
        this.init();
    }

    /**
     * Collects settings into one DialogAttrs. Every create() call builds a new AlertDialog sharing
     * that same DialogAttrs object, so later setter calls reach dialogs that were already created
     * but not yet shown.
     */
    public static class Builder {
        private Context context = null;
        private AlertDialog.DialogAttrs attrs = null;

       public Builder(Context context) {
            this.context = context;
            this.attrs = new AlertDialog.DialogAttrs();
        }

        /**
         * Only the cancel and key settings are applied here; everything else is read later, in the
         * dialog's onCreate. A cancelable dialog is also made to cancel on an outside touch.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(this.context, this.attrs);
            dialog.setCancelable(this.attrs.cancelable);

            if(this.attrs.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // Set even when the listener is null.
            dialog.setOnCancelListener(this.attrs.cancelListener);
            if (this.attrs.keyListener != null) {
                dialog.setOnKeyListener(this.attrs.keyListener);
            }
            return dialog;
        }

        public Builder setBtnPaneOrientation(int orientation) {
            this.attrs.buttonPaneOrientation = orientation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.attrs.cancelable = cancelable;
            return this;
        }

        /**
         * The resource variants resolve the text immediately with getText, so styled resource text
         * keeps its spans in the CharSequence.
         */
        public Builder setMessage(int resId) {
            this.attrs.message = this.context.getText(resId);
            return this;
        }

        public Builder setMessage(int resId, boolean bold) {
            this.attrs.message = this.context.getText(resId);
            this.attrs.messageBold = bold;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.attrs.message = message;
            return this;
        }

        public Builder setMessage(CharSequence message, boolean bold) {
            this.attrs.message = message;
            this.attrs.messageBold = bold;
            return this;
        }

        /**
         * The listener may be null: the button still appears whenever the text is non-null, but no
         * Message is created for it.
         */
        public Builder setNegativeButton(int resId, int style, DialogInterface.OnClickListener listener) {
            this.attrs.negativeButtonListener = listener;
            this.attrs.negativeButtonStyle = style;
            this.attrs.negativeButtonText = this.context.getText(resId);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
            this.attrs.negativeButtonListener = listener;
            this.attrs.negativeButtonStyle = style;
            this.attrs.negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButton(int resId, int style, DialogInterface.OnClickListener listener) {
            this.attrs.neutralButtonListener = listener;
            this.attrs.neutralButtonStyle = style;
            this.attrs.neutralButtonText = this.context.getText(resId);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
            this.attrs.neutralButtonListener = listener;
            this.attrs.neutralButtonStyle = style;
            this.attrs.neutralButtonText = text;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.attrs.cancelListener = listener;
            return this;
        }

        /**
         * Applied in create() only if it is non-null.
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.attrs.keyListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, int style, DialogInterface.OnClickListener listener) {
            this.attrs.positiveButtonListener = listener;
            this.attrs.positiveButtonStyle = style;
            this.attrs.positiveButtonText = this.context.getText(resId);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, int style, DialogInterface.OnClickListener listener) {
            this.attrs.positiveButtonListener = listener;
            this.attrs.positiveButtonStyle = style;
            this.attrs.positiveButtonText = text;
            return this;
        }

        public Builder setTitle(int resId) {
            this.attrs.title = this.context.getText(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.attrs.title = title;
            return this;
        }
    
        /**
         * The view is added in onCreate with FILL_PARENT width and height, so it must be set
         * before the dialog is first shown.
         */
        public Builder setView(View view) {
            this.attrs.customView = view;
            return this;
        }

        /**
         * create() followed by show(); the dialog's onCreate, and with it all the layout work,
         * runs during this show.
         */
        public AlertDialog show() {
            AlertDialog dialog = this.create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Plain settings holder whose package-private fields AlertDialog reads directly. A null text
     * means the matching panel or button is hidden.
     */
    public static class DialogAttrs {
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
        /**
         * Defaults: horizontal buttons, primary positive button, secondary negative and neutral
         * buttons, cancelable, non-bold message.
         */
        int buttonPaneOrientation = AlertDialog.BTN_PANE_HORIZONTAL;
        int positiveButtonStyle = AlertDialog.BTN_STYLE_PRIMARY;
        int negativeButtonStyle = AlertDialog.BTN_STYLE_SECONDARY;
        int neutralButtonStyle = AlertDialog.BTN_STYLE_SECONDARY;
        boolean cancelable = true;
        boolean messageBold = false;
        View customView = null;
    }
}
