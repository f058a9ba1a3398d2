/*
 * Shows activation messages and field error highlights for ActivationActivity. Messages go through
 * DisplayUtils either as a dialog or into the in-layout banner, and unless the dialog resets on
 * dismiss, the dialog id and mode are stored in RegPolicyManager. Field errors are drawn by
 * swapping an EditText's background, text color and right-hand icon, with the originals saved so
 * clearFieldError can restore them. The ids of the last errored field and message view live in
 * static fields, so restoreFieldError can redraw the error on a rebuilt layout. Like the account
 * state class, it is a lazily created singleton dropped by setInstanceToNull.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINDisplayUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.DisplayUtils;
import com.ixsarix.utils.StringUtils;

public class MessageHandler {

    static private MessageHandler instance = null;
    Context context;
    final ActivationActivity activity;
    ActivationManager activationManager;
    ConfigManager configManager;
    RegPolicyManager regPolicyManager;
    private View banner;
    private TextView titleView;
    private TextView textView;
    /**
     * Whether the phone success bar may be shown; once hidePhoneSuccessBar runs it stays false for
     * this instance.
     */
    boolean phoneBannerVisible = true;
    /**
     * Look of the last highlighted field, null until a field is highlighted; each highlight
     * overwrites it, so clearing restores the most recent one.
     */
    private Drawable savedFieldBackground = null;
    private ColorStateList savedFieldTextColors = null;
    String lastEmailMessage = null;
    /**
     * Static, so these ids survive setInstanceToNull; -1 means nothing is remembered.
     */
    private static int lastEmailFieldId = -1;
    private static int lastMessageViewId = -1;

    private MessageHandler(Context appContext, ActivationActivity activity) {
        this.context = appContext.getApplicationContext();

        this.configManager = ConfigManager.getInstance(this.context);
        this.regPolicyManager = RegPolicyManager.getInstance(this.context);
        this.activity = activity;
        this.activationManager = ActivationManager.getInstance(this.context);
    }

    void hideBanner() {
        banner = activity.findViewById(R.id.msgBanner);
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the field's current background and colors before painting the red border, black text
     * and exclamation icon; a null field or null message view is skipped.
     */
    @SuppressWarnings("deprecation")
    void highlightErrorField(Activity act, EditText errorTextField, TextView errorTextView) {
        if (errorTextField != null) {
            savedFieldBackground = errorTextField.getBackground();
            errorTextField.setBackgroundDrawable(act.getResources().getDrawable(
                    R.drawable.ws_border_red));
            savedFieldTextColors = errorTextField.getTextColors();
            errorTextField.setTextColor(Color.BLACK);
            errorTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.error_exclamation, 0);
        }
        if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    void showDialog(Context context, DialogID id, boolean resetOnDismiss) {
        showMessage(context, id, resetOnDismiss, true);
    }

    /**
     * Example: useDialog false with resetOnDismiss false stores the id and false in
     * RegPolicyManager, shows the banner and passes its title and text views on; when no banner is
     * found, the views from an earlier call are passed instead.
     */
    void showMessage(Context context, DialogID id, boolean resetOnDismiss, boolean useDialog) {
        if (!resetOnDismiss) {
            regPolicyManager.setActivationDialogMsg(id.toString());

            regPolicyManager.setActivationDialogPopup(useDialog);
        }

        banner = activity.findViewById(R.id.msgBanner);
        if (banner != null) {
            titleView = (TextView) banner.findViewById(R.id.ws_title);
            textView = (TextView) banner.findViewById(R.id.ws_text);

            if (!useDialog) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }

        // The result is kept on the activity as messageDialog.
        activity.messageDialog = DisplayUtils.displayMessage(context, id, new ResetDialogClickListener(this,
                resetOnDismiss), useDialog, titleView, textView);
    }

    /**
     * Forgets the remembered ids and restores the field's saved look, so a later restoreFieldError
     * does nothing.
     */
    void showFieldError(EditText fieldWithError, TextView errMessageView) {
        lastEmailFieldId = -1;
        lastMessageViewId = -1;

        clearFieldError(activity, fieldWithError, errMessageView);
    }

    /**
     * Forgets the remembered error field and hides the message banner.
     */
    void resetErrors() {
        lastEmailFieldId = -1;
        lastMessageViewId = -1;
        hideBanner();
    }

    void showBanner() {
        banner = activity.findViewById(R.id.msgBanner);
        if (banner != null)
            banner.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    void clearFieldError(Activity act, EditText fieldToClear, TextView errHintText) {
        // Removes every compound drawable, including the error icon; background and colors are
        // restored only if something was saved.
        fieldToClear.setCompoundDrawables(null, null, null, null);
        if (savedFieldBackground != null) {
            fieldToClear.setBackgroundDrawable(savedFieldBackground);
        }
        if (savedFieldTextColors != null) {
            fieldToClear.setTextColor(savedFieldTextColors);
        }
        if (errHintText != null) {
            errHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Records each id, or -1 for a null argument, then highlights, so restoreFieldError can redraw
     * the error later.
     */
    void rememberFieldError(EditText fieldWithError, TextView errMessageView) {
        lastEmailFieldId = (fieldWithError != null) ? fieldWithError.getId() : -1;
        lastMessageViewId = (errMessageView != null) ? errMessageView.getId() : -1;

        highlightErrorField(activity, fieldWithError, errMessageView);
    }

    void hideBannerView() {

        // The Banner view is hidden only on Ice Cream Sandwich and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View b = activity.findViewById(R.id.Banner);
            if (b != null) {
                b.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks the remembered views up in the current layout and highlights again; a missing field is
     * skipped and any exception, such as a failed cast, is ignored.
     */
    void restoreFieldError() {
        if (-1 != lastEmailFieldId) {
            try {
                EditText fieldWithError = (EditText) activity.findViewById(lastEmailFieldId);
                if (fieldWithError != null) {
                    TextView errMessageView = null;

                    if (-1 != lastEmailFieldId) {
                        errMessageView = (TextView) activity.findViewById(lastMessageViewId);
                    }

                    highlightErrorField(activity, fieldWithError, errMessageView);
                }
            } catch (Exception e) {

            }
        }
    }

    /*
     * various methods responsible for displaying messages to the user
     */

    public void displayEmailMessage(Context context, DialogID eventId) {
        // The event id is recorded on every call; PINDisplayUtils.displayMessage runs only when
        // getErrorMessage gives empty text for it.
        lastEmailMessage = eventId.toString();

        CharSequence message = PINDisplayUtils.getErrorMessage(context, eventId);
        if (message.length() == 0) {
            PINDisplayUtils.displayMessage(context, eventId,
                    new ClearDialogListener(this));
        }

    }

    public void forgotPinPopup(final ActivationManager activationManager, ActivationActivity act) {

        String msg = act.getString(R.string.ws_send_reset_pin_message);

        // If reading the server login URL throws, this empty string is what the message receives.
        String from = "";
        try {
            from = ConfigManager.getInstance(act).getConfig(Configuration.SERVER_LOGIN_URL).getValue();
        } catch (UseConfigSpecificMethod e) {
        }

        msg = StringUtils.populateResourceString(msg, new String[] { from });

        // Two buttons: the send button goes to ForgotWsPinDialogListener, the cancel button to
        // NoOpDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(R.string.forgot_pin)
                .setMessage(msg, true)
                .setBtnPaneOrientation(0)
                .setPositiveButton(R.string.ws_send_reset_pin_to_yourself, 0,
                        new ForgotWsPinDialogListener(this, activationManager, act));
        builder.setNeutralButton(R.string.ws_cancel, 1, new NoOpDialogListener(this)).create()
        .show();
    }

    /**
     * Synchronized lazy creation; later calls return the same instance and ignore both arguments.
     */
    public static synchronized MessageHandler getInstance(Context context, ActivationActivity activity) {
        if (instance == null) {
            instance = new MessageHandler(context, activity);
        }
        return instance;
    }

    public static void setInstanceToNull() {
        instance = null;
    }

    protected void hidePhoneSuccessBar() {
        // Cleared before the lookup, so later showPhoneSuccessBar calls keep the bar hidden even
        // when no bar is found now.
        phoneBannerVisible = false;
        View phoneBanner = activity.findViewById(R.id.phoneMsgBanner);
        if (phoneBanner != null) {
            phoneBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Visibility follows phoneBannerVisible; the close icon, when present, gets a listener holding
     * this instance.
     */
    protected void showPhoneSuccessBar() {
        View phoneBanner = activity.findViewById(R.id.phoneMsgBanner);
        if (phoneBanner != null) {
            if (phoneBannerVisible) {
                phoneBanner.setVisibility(View.VISIBLE);
            } else {
                phoneBanner.setVisibility(View.GONE);
            }

            ImageView img = (ImageView) phoneBanner.findViewById(R.id.ws_close);
            if (img != null) {
                img.setOnClickListener(new HidePhoneSuccessBarListener(this));
            }
        }
    }
}
