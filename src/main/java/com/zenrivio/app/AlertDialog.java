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

import com.zenrivio.resources.R$color;
import com.zenrivio.resources.R$drawable;
import com.zenrivio.resources.R$id;
import com.zenrivio.resources.R$layout;
import com.zenrivio.utils.CompatibilityUtils;
import com.ixsarix.utils.StringUtils;

/**
 * Custom dialog drawn from a DialogAttrs. All views are filled in onCreate, so attrs changed
 * before the dialog is first shown still apply.
 */
public class AlertDialog extends Dialog implements DialogInterface {
    /**
     * One listener serves all three buttons.
     */
    View.OnClickListener clickListener = new AlertButtonClickListener(this);

    public final static int BTN_PANE_VERTICAL = 0;
    public final static int BTN_PANE_HORIZONTAL = 1;
    public final static int BTN_STYLE_PRIMARY = 0;
    public final static int BTN_STYLE_SECONDARY = 1;

    private Context context = null;
    private AlertDialog$DialogAttrs attrs = null;
    private Window window = null;

    private View titlePanel = null;
    private TextView titleView = null;
    private ImageView iconView = null;

    private View contentPanel = null;
    private TextView messageView = null;

    private View buttonPanel = null;
    Button positiveButton = null;
    Button negativeButton = null;
    Button neutralButton = null;

    private View firstSpacer = null;
    private View secondSpacer = null;
    
    Message positiveMessage = null;
    Message negativeMessage = null;
    Message neutralMessage = null;
    Handler handler = null;

    public AlertDialog(Context context, AlertDialog$DialogAttrs attrs) {
        super(context);
        this.context = context;
        this.attrs = attrs;
        this.handler = new MessageHandler(this);
    }

    /**
     * Needs window, which is set in onCreate. When there is no custom view, the layout must
     * contain customPanel so it can be hidden.
     */
    private void installCustomView() {
        if (this.attrs.customView != null) {
            FrameLayout container = (FrameLayout) this.window.findViewById(R$id.custom);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
            container.addView(this.attrs.customView, params);
        } else {
            View panel = this.window.findViewById(R$id.customPanel);
            panel.setVisibility(View.GONE);
        }
    }

    private void setButtonMessage(int which, DialogInterface.OnClickListener listener) {
        // The message carries the button constant as what and the listener as obj. It is kept per
        // button.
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
        // Any value other than the three DialogInterface button constants throws.
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }
    
    /**
     * Only BTN_STYLE_PRIMARY and BTN_STYLE_SECONDARY are valid. The builder does not check style,
     * so a bad value throws here, when the dialog is created.
     */
    private void applyButtonStyle(Button button, int style) {
        switch(style) {
        case BTN_STYLE_PRIMARY:
            CompatibilityUtils.setBackgroundResource(button, R$drawable.bg_button_primary);
            button.setTextColor(this.context.getResources().getColor(R$color.emphatic_text_on_dark));
            break;
        case BTN_STYLE_SECONDARY:
            CompatibilityUtils.setBackgroundResource(button, R$drawable.bg_button_secondary);
            button.setTextColor(this.context.getResources().getColor(R$color.emphatic_text_on_light));
            break;
        default:
            throw new IllegalArgumentException("Unsupported button style" + style);
        }
    }
    
    /**
     * button1 is positive, button2 neutral and button3 negative. padding12 sits between the first
     * two and padding23 between the last two.
     */
    private void setupButtons() {
        int spaceUsage = 0;

        this.buttonPanel = this.findViewById(R$id.button_panel);
        this.positiveButton = (Button) this.findViewById(R$id.button1);
        this.neutralButton = (Button) this.findViewById(R$id.button2);
        this.negativeButton = (Button) this.findViewById(R$id.button3);
        this.firstSpacer = this.findViewById(R$id.padding12);
        this.secondSpacer = this.findViewById(R$id.padding23);

        // hide the button panel if no buttons were created.
        if ((this.attrs.positiveButtonText == null)
                && (this.attrs.negativeButtonText == null)
                && (this.attrs.neutralButtonText == null)) {
            if (this.buttonPanel != null) {
                this.buttonPanel.setVisibility(View.GONE);
            }
            return;
        }

        // Setup the positive button
        if (this.attrs.positiveButtonText != null) {
            // Counts requested buttons even when the button view is missing, so spacing follows
            // attrs, not the layout.
            ++spaceUsage;

            if (this.positiveButton != null) {
                this.positiveButton.setOnClickListener(this.clickListener);
                this.applyButtonStyle(this.positiveButton, this.attrs.positiveButtonStyle);
                this.positiveButton.setText(this.attrs.positiveButtonText);
                // With a null listener the button still shows, but no message is stored for it.
                if (this.attrs.positiveButtonListener != null) {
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
        this.titlePanel = this.findViewById(R$id.title_panel);
        this.titleView = (TextView) this.findViewById(R$id.alert_title);
        this.iconView = (ImageView) this.findViewById(R$id.icon);

        // A null title hides the whole title panel, icon included.
        if (this.attrs.title == null) {
            if (this.titlePanel != null) {
                this.titlePanel.setVisibility(View.GONE);
            }
        } else if (this.titleView != null) {
            this.titleView.setText(this.attrs.title);
            // Title text is always white.
            this.titleView.setTextColor(this.context.getResources().getColor(R$color.white));
        }
    }

    private void setupMessage() {
        this.contentPanel = (View) this.findViewById(R$id.content_panel);
        this.messageView = (TextView) this.findViewById(R$id.message);

        if (this.attrs.message == null) {
            if (this.contentPanel != null) {
                this.contentPanel.setVisibility(View.GONE);
            }
        } else if (this.messageView != null) {
            if (this.attrs.messageBold) {
                // The message is turned into a plain String first, so any spans in a CharSequence
                // message are dropped before bold styling is applied.
                StringUtils.applyBoldStylesToString(this.messageView, this.attrs.message.toString());
            } else {
                this.messageView.setText(this.attrs.message);
            }
        }
    }

    protected void init() {
        // Must come before setContentView. Android rejects window features requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only BTN_PANE_HORIZONTAL selects the horizontal layout. Any other value gives the
        // vertical one.
        if (this.attrs.buttonPaneOrientation == BTN_PANE_HORIZONTAL) {
            this.setContentView(R$layout.alert_dialog_horizontal);
        } else {
            this.setContentView(R$layout.alert_dialog_vertical);
        }

        // These look up views in the content view, so they must follow setContentView.
        this.setupTitle();
        this.setupMessage();
        this.setupButtons();
        this.installCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before init because installCustomView looks up views through window.
        this.window = this.getWindow();
        this.init();
    }
}
