/*
 * Builds and shows the app's user-facing messages: alert dialogs chosen by a DialogID, a
 * two-button option dialog, toasts chosen by a ToastID, and red error styling on input fields.
 * Dialog and toast text is read from string resources, with placeholders filled by
 * StringUtils.populateResourceString, and when a case sets no title of its own, the title is the
 * app name from StateManager or PolicyManager. The ID-based displayMessage and displayOption
 * record the requested ID in lastMsgID. A static showDialogDirectly flag lets the six-argument
 * displayMessage keep the computed title and message in pendingTitle and pendingMessage, and write
 * them into caller views, instead of showing the dialog. highlightErrorField saves a field's look
 * in static fields that resetFieldToNormal later restores, so the two are meant to be called in
 * that order. All state here is static and unsynchronized.
 */
package com.ixsarix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.Constants.ToastID;

/**
 * Stateless apart from the static fields below, so every method is called statically and shares
 * those fields across all callers.
 */
public class MessageUtils
{

    /**
     * Holds the background of the field most recently passed to highlightErrorField; there is a
     * single slot, so each highlight should be undone by resetFieldToNormal on the same field
     * before another field is highlighted.
     */
    private static Drawable  savedFieldBackground = null;
    /**
     * Text colours captured with the background above and restored by resetFieldToNormal; stays
     * null until the first highlight with a non-null field.
     */
    private static ColorStateList savedFieldTextColors = null;
    /**
     * One shared listener instance, attached to every dialog built by the displayMessage and
     * displayOption methods in this class; createDialog does not attach it.
     */
    public static final OnKeyListener DISABLE_SEARCH_KEY = new SearchKeyListener2();
    /**
     * View identifiers understood by getBrandingElements; any other value makes it return 0.
     */
    public static final int BRANDING_SPLASH_BOT_LEFT = 1;
    public static final int BRANDING_ENTERPIN_BOT_LEFT = 2;
    
    /**
     * Updated by the ID-based displayMessage and by displayOption before any text is resolved, so
     * it changes even when no dialog ends up shown.
     */
    public static Constants.DialogID lastMsgID = Constants.DialogID.OK;
    public static Constants.DialogID lastOpID = Constants.DialogID.OK;

    // trial info string IDs
    private static final int[] trialInfoStringIds = new int[] {
            R.string.ws_payment_trial_info_days, 
            R.string.ws_payment_trial_info_1day,
            R.string.ws_payment_trial_info_today, 
            R.string.ws_payment_trial_info_expired
    };
    
    /**
     * True except for the duration of one six-argument displayMessage call, which sets it from its
     * showDialog argument and restores it to true afterwards.
     */
    private static boolean showDialogDirectly = true;
    /**
     * Filled only when a dialog is built with showDialogDirectly false, and read right after by
     * the six-argument displayMessage; both start as empty strings.
     */
    private static String pendingTitle = "";
    private static String pendingMessage = "";

    /**
     * Builds but does not show an OK-only dialog for a subset of the IDs handled by
     * displayMessage, taking the default title from StateManager rather than PolicyManager. There
     * is no default branch, so an unlisted ID gives an empty message under the app-name title. It
     * also leaves lastMsgID unchanged and attaches no key listener; the caller decides when to
     * show the dialog.
     */
    public static Dialog createDialog(Context context, DialogID msgID, OnClickListener listener) {
        String strMsg = "";
        String strTitle = "";

        StateManager stateManager = StateManager.getInstance(context);
        strTitle = stateManager.getAppName();

        Resources resources = null;
        switch(msgID)
        {
            case SUB_KEY_ERROR_LENGTH:
                resources = context.getResources();
                strMsg = resources.getString(R.string.ws_sub_key_error_too_long);
                strTitle = stateManager.getAppName();
                break;
            case GENERAL_INPUT_ERROR:
                strMsg = "";
                strTitle = context.getResources().getString(R.string.ws_banner_error_message_plural);
                break;
            case MSISDN_ZERO_PREFIX:
                strMsg = context.getResources().getString(R.string.ws_msisdn_zero_prefix_error_msg);
                strTitle = context.getResources().getString(R.string.ws_msisdn_format_error_title);
                break;
            case MSISDN_ERROR:
                strMsg = context.getResources().getString(R.string.ws_msisdn_format_error_msg);
                strTitle = context.getResources().getString(R.string.ws_msisdn_format_error_title);
                break;
            case PIN_FORMAT_ERROR:
                strMsg = "";
                strTitle = context.getString(R.string.ws_banner_error_message);
                break;
            case PIN_CHANGE_MISMATCH:
                strMsg = "";
                strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_MISMATCH:
                strMsg = context.getResources().getString(R.string.ws_change_pin_new_pins_match_error);
                strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_FORMAT_ERROR:
                strMsg = context.getResources().getString(R.string.ws_pin_format_error_msg);
                strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case INVALID_EMAIL:
                strMsg = "";
                strTitle = context.getString(R.string.ws_enter_email_not_valid);
                break;
            case BUDDY_NUM_NO_CC_ERROR:
                strMsg = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_msg);
                strTitle = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_title);
                break;
            case BUDDY_CONTACT_NUMBER_EMPTY:
                strMsg = context.getResources().getString(R.string.ws_buddy_num_contact_empty);
                strTitle = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_title);
                break;
            case BUDDY_CONTACT_NUMBER_EXIST:
                strMsg = context.getResources().getString(R.string.ws_buddy_num_contact_exist);
                strTitle = context.getResources().getString(R.string.ws_buddy_duplicate_num_error_title);
                break;
            // No title is set here, so the dialog keeps the app name as its title.
            case BUDDY_MAX_ERROR:
                strMsg = context.getResources().getString(R.string.ws_buddy_max_error_msg);
                break;                
            case NOT_MOBILE_NUM:
                // The title variable briefly holds the app name so that it can fill the message
                // placeholder; the next two lines then replace it with the real title.
                strTitle = stateManager.getAppName();
                strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_buddy_num_not_mobile_msg), new String[] {strTitle} ); 
                strTitle = context.getResources().getString(R.string.ws_buddy_num_not_mobile_title);
                break;
            case BUDDY_MIN_ERROR:
                strTitle = stateManager.getAppName();
                strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_buddy_min_error_msg), new String[] {strTitle});
                strTitle = context.getResources().getString(R.string.ws_buddy_min_error_title);
                break;
            // Like BUDDY_MAX_ERROR, this keeps the app-name title and reads the message via
            // context.getString.
            case INVALID_COUNTRY_CODE:
                strMsg = context.getString(R.string.ws_activation_error_invalid_country_code);
                break;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                            .setMessage(strMsg)
                                            .setTitle(strTitle)
                                            .setNeutralButton(R.string.ws_ok, 1,listener)
                                            .create();
        return alertDialog;
    }

   
    
    /**
     * Resolves title and message for msgID, builds an OK-only dialog wired to listener, attaches
     * the key listener, and either shows it or stores its text in the pending fields. It returns
     * null for DISCLAIMER_0 and when show throws. When the text is stored instead, it returns a
     * built but unshown dialog. The title starts as PolicyManager's app name, and every case below
     * either keeps it or replaces it.
     */
    public static Dialog displayMessage(Context context, DialogID msgID, OnClickListener listener){

        Tracer.d("MessageUtils","Showing dialog - "+ msgID.toString());
        lastMsgID = msgID;
        long expiryTime = 0;
        String strMsg = "";
        String strTitle = "";
        boolean isFree;
        Dialog dialog = null;
        ConfigManager configurationManager = ConfigManager.getInstance(context);
        PolicyManager policyManager = PolicyManager.getInstance(context);
        strTitle = policyManager.getAppName();
        Resources resources = null;
        switch(msgID)
        {
        case PAYMENT_TRIAL_INFO:
            isFree = configurationManager.isFree();
            // days left
            expiryTime = policyManager.subscriptionRemainingTime(false);
            // Ceiling division by 86,400,000 ms: 1 ms gives (1 + 86,399,999) / 86,400,000 = 1 day,
            // exactly 86,400,000 ms gives 1 day, and 86,400,001 ms gives 2 days. A negative
            // remaining time is clamped to 0 days.
            if (expiryTime >= 0) {
                expiryTime = (expiryTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000); //Ceil
            } else
                expiryTime = 0;
            // Passes the day count, the free flag and the four trial string IDs to
            // StringUtils.populateExpiryString, which produces the message; the title stays the
            // app name.
            strMsg = StringUtils.populateExpiryString(context, trialInfoStringIds, isFree, expiryTime);
            break;
        case DISCLAIMER_0:
            // Returns before a dialog is built or shown, so the caller gets null even though
            // lastMsgID has already been set to this ID.
            return dialog;
        case PAYMENT_UPDATE_SUCCESS:
            // The single placeholder is filled with the full licence and expiry text built by
            // getPaymentString.
            strMsg = StringUtils.populateResourceString(
                    context.getString(R.string.ws_payment_update_success),
                    new String[] { getPaymentString(context) });
            break;
        case PAYMENT_CHECK_ERROR:
            strMsg = context.getString(R.string.ws_payment_update_error);
            break;
        case SUB_KEY_ERROR_INVALID:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_sub_key_error_invalid);
            strTitle = policyManager.getAppName();
            break;
        case SUB_KEY_ERROR_USED:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_sub_key_error_used);
            strTitle = policyManager.getAppName();
            break;
        case SUB_KEY_ERROR_LOWER_ORDER:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_sub_key_error_lower_order);
            strTitle = policyManager.getAppName();
            break;
        case SUB_KEY_ERROR_EBIZEXISTS:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_sub_key_error_ebizexists);
            strTitle = policyManager.getAppName();
            String longConfig = "";
            try {
                // If getConfig throws UseConfigSpecificMethod, the exception is ignored and an
                // empty string fills the placeholder instead of the login URL.
                longConfig = configurationManager.getConfig(Configuration.SERVER_LOGIN_URL).getValue();
            } catch (UseConfigSpecificMethod e) {
                // ignore
            }
            strMsg = StringUtils.populateResourceString(strMsg, 
                                                        new String[]{longConfig});
            break;
        case SUB_KEY_ERROR_LENGTH:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_sub_key_error_too_long);
            strTitle = policyManager.getAppName();
            break;
        case ERROR_NO_INTERNET:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_activation_sms_error_timeout);
            strTitle = policyManager.getAppName();
            break;
        case NO_BUDDY_NUM:
            resources = context.getResources();
            strMsg = resources.getString(R.string.ws_no_buddy_num_error_msg);
            strTitle = context.getResources().getString(R.string.ws_no_buddy_num_error_title);
            break;
        case GENERAL_INPUT_ERROR:
            strMsg = "";
            strTitle = context.getResources().getString(R.string.ws_banner_error_message_plural);
            break;
        case MSISDN_ZERO_PREFIX:
            strMsg = context.getResources().getString(R.string.ws_msisdn_zero_prefix_error_msg);
            strTitle = context.getResources().getString(R.string.ws_msisdn_format_error_title);
            break;
        case MSISDN_ERROR:
            strMsg = context.getResources().getString(R.string.ws_msisdn_format_error_msg);
            strTitle = context.getResources().getString(R.string.ws_msisdn_format_error_title);
            break;
        case MSISDN_MISMATCH:
            strMsg = context.getResources().getString(R.string.ws_msisdn_mismatch);
            // An empty title here, unlike the app-name default used by most cases.
            strTitle = "";
            break;
        case PIN_SMS_DESCRIPTION:
            // strTitle still holds the app name at this point, so the app name fills the
            // placeholder before the title is replaced; PIN_SMS_NOT_ACCEPTED below relies on the
            // same order.
            strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_pin_sms_description_msg), new String[] {strTitle} );
            strTitle = context.getResources().getString(R.string.ws_pin_sms_description_title);
            break;
        case PIN_SMS_NOT_ACCEPTED:
            strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_pin_sms_not_accepted_msg), new String[] {strTitle} );
            strTitle = context.getResources().getString(R.string.ws_pin_sms_not_accepted_title);
            break;
        case PIN_FORMAT_ERROR:
            strMsg = context.getResources().getString(R.string.ws_pin_format_error_msg);
            strTitle = context.getString(R.string.ws_banner_error_message);
            break;
        case PIN_INCORRECT:
            strMsg = context.getResources().getString(R.string.ws_pin_incorrect_msg);
            strTitle = context.getResources().getString(R.string.ws_pin_incorrect_title);
            break;
        case PIN_OLD_INCORRECT:
            strMsg = context.getResources().getString(R.string.ws_change_pin_old_pin_incorrect);
            strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
            break;
        case PIN_CHANGE_MISMATCH:
            strMsg = "";
            strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
            break;
        case CHANGE_PIN_MISMATCH:
            strMsg = context.getResources().getString(R.string.ws_change_pin_new_pins_match_error);
            strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
            break;
        case CHANGE_PIN_FORMAT_ERROR:
            strMsg = context.getResources().getString(R.string.ws_pin_format_error_msg);
            strTitle = context.getResources().getString(R.string.ws_pin_format_error_title);
            break;
        case PIN_TEMP_EXPIRED:
            strMsg = context.getResources().getString(R.string.ws_pin_temp_expired_msg);
            strTitle = context.getResources().getString(R.string.ws_pin_temp_expired_title);
            break;
        case PIN_TEMP_SENT:
            // Dividing the configured validity by 60000L gives whole minutes, with any remainder
            // dropped; for example 900000 becomes "15". The buddy names fill the first placeholder
            // and the minutes fill the second.
            String tempDur = "" + (configurationManager.getLongConfig(Configuration.TEMP_PIN_VALIDITY_PERIOD)/60000L);
        	String tempM = PolicyManager.getInstance(context).getBuddyNamesAsString(true, false);
            strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_pin_temp_sent_msg), new String[]{tempM, tempDur});
            strTitle = context.getResources().getString(R.string.ws_pin_temp_sent_title);
            break;
        case PIN_TEMP_INVALID_SIM:
            strMsg = context.getResources().getString(R.string.ws_pin_temp_invalid_sim);
            strTitle = context.getResources().getString(R.string.ws_pin_temp_error);
            break;
        case SIM_IMSI_ADDED:
            strMsg = context.getResources().getString(R.string.ws_sim_imsi_added_msg);
            strTitle = context.getResources().getString(R.string.ws_sim_imsi_added_title);
            break;
        case ERROR_INVALID_SIM_STATE:
            strMsg = context.getResources().getString(R.string.ws_error_invalid_sim_state);
            strTitle = context.getResources().getString(R.string.ws_activation_error_title);
            break;
        case ERROR_EXPORT_COMPLIANT_BLOCK:
            // The app name both fills the placeholder and stays as the title.
            strMsg = StringUtils.populateResourceString(context.getResources().getString(R.string.ws_error_export_compliant_block), 
                                                        new String[]{strTitle});
            break;
        case TELCO_NOT_SUPPORTED:
            String conf = "";
            try {
                // An empty string fills the second placeholder if getConfig throws
                // UseConfigSpecificMethod; the first placeholder gets the app name, and the title
                // is then reset to that same name.
                conf = configurationManager.getConfig(Configuration.ALLOW_TELCO).getValue();
            } catch (UseConfigSpecificMethod e) {
                // ignore
            }
            strMsg = StringUtils.populateResourceString(
                                                      context.getString(R.string.ws_telco_not_supported), 
                                                      new String[] { strTitle, conf });
            strTitle = policyManager.getAppName();
            break;
        case INVALID_EMAIL:
            strMsg = "";
            strTitle = context.getString(R.string.ws_banner_error_message);
            break;
        case INVALID_PASSWORD:
            strMsg = "";
            strTitle = context.getString(R.string.ws_banner_error_message);
            break;
        case PASSWORD_MISMATCH:
            strMsg = context.getString(R.string.ws_password_mismatch);
            strTitle = policyManager.getAppName();
            break;
        case INVALID_DATA_ENTERED:
            strMsg = "";
            strTitle = context.getString(R.string.ws_banner_error_message);
            break;
        case C2DM_SUCCESS:
            strMsg = context.getString(R.string.ws_c2dm_success);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_SERVICE_NOT_AVAILABLE_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_service_not_available_error);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_ACCOUNT_MISSING_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_account_missing_error);
            // The message template is read first and then filled with the app name that strTitle
            // still holds at this point.
            strMsg = StringUtils.populateResourceString(strMsg, new String[] { strTitle });
            strTitle = policyManager.getAppName();
            break;
        case C2DM_AUTHENTICATION_FAILED_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_authentication_failed_error);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_TOO_MANY_REGISTRATIONS_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_too_many_registrations_error);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_INVALID_SENDER_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_invalid_sender_error);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_PHONE_REGISTRATION_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_phone_registration_error);
            strTitle = policyManager.getAppName();
            break;
        case C2DM_TIMEOUT_ERROR:
            strMsg = context.getString(R.string.ws_c2dm_timeout_error);
            strTitle = policyManager.getAppName();
            break;
        case BETA_WELCOME_PROMPT:
            strMsg = context.getString(R.string.ws_beta_welcome_prompt);
            strTitle = policyManager.getAppName();
            break;
        case ANDROID_VERSION_NOT_SUPPORTED:
            // The title is not changed in this case or in CLEARED_DATA, so both keep the app name.
            strMsg = context.getString(R.string.ws_android_version_not_supported);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] { policyManager.getAppName() });
            break;
        case CLEARED_DATA:
            strMsg = context.getString(R.string.ws_cleared_data);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] { policyManager.getAppName() });
            break;
        case BUDDY_NUM_NO_CC_ERROR:
            strMsg = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_msg);
            strTitle = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_title);
            break;
        case BUDDY_CONTACT_NUMBER_EMPTY:
            strMsg = context.getResources().getString(R.string.ws_buddy_num_contact_empty);
            strTitle = context.getResources().getString(R.string.ws_buddy_num_no_cc_error_title);
            break;
        case BUDDY_CONTACT_NUMBER_EXIST:
            strMsg = context.getResources().getString(R.string.ws_buddy_num_contact_exist);
            strTitle = context.getResources().getString(R.string.ws_buddy_duplicate_num_error_title);
            break;
        case FORGOT_WS_PIN:
            strTitle = context.getString(R.string.ws_activation_forgot_email_header);
            strMsg = context.getString(R.string.ws_activation_forgot_pin_msg);
            // The buddy numbers are tried first; only when they come back as an empty string does
            // the fallback chain below choose an email address to insert.
            String fname = policyManager.getBuddyNumersAsString(true, true);
            if (fname.equals("")) {
                Tracer.d("MessageUtils", "buddy numbers are null");
                // With the first account type, a dummy account or a tablet uses the stored account
                // email and any other device uses the phone email. With the second account type,
                // tablets use the account email and other devices the phone email. With neither,
                // the setup address from SDK5Utils is used.
                if (PolicyManager.getInstance(context).hasMcAfeeAccount()) {
                    if (StateManager.getInstance(context).isDummyMcAfeeAccount()) {
                        fname = StateManager.getInstance(context).getMcAfeeAccountEmail(); 
                    } else if (PolicyManager.getInstance(context).isTablet()) {
                        fname = StateManager.getInstance(context).getMcAfeeAccountEmail();
                    } else {
                        fname = StateManager.getInstance(context).getPhoneEmail();
                    }
                } else if (PolicyManager.getInstance(context).hasIxsaRixAccount()) {
                    if (PolicyManager.getInstance(context).isTablet()) { 
                        fname = StateManager.getInstance(context).getMcAfeeAccountEmail();
                    } else {
                        fname = StateManager.getInstance(context).getPhoneEmail();
                    }
                } else {
                    fname = SDK5Utils.getSetupEmailAddress(context);
                }
            }
            strMsg = StringUtils.populateResourceString(strMsg, new String[]{fname});
            break;
        case BUDDY_MAX_ERROR:
            strMsg = context.getResources().getString(R.string.ws_buddy_max_error_msg);
            break; 
        default:
            // Any unlisted ID gives an empty message under the app-name title.
            strMsg = "";
            break;
    }

    Tracer.d("MessageUtils","strMsg = "+ strMsg);

    dialog = new AlertDialog.Builder(context)
    .setMessage(strMsg)
    .setTitle(strTitle)
    .setNeutralButton(R.string.ws_ok, 1,listener)
    .create();

    // The key listener is attached before the show-or-defer choice, so a deferred dialog that the
    // caller shows later keeps it.
    dialog.setOnKeyListener(DISABLE_SEARCH_KEY);

    try{
        // When showDialogDirectly is false, the dialog is created but not shown, and its text is
        // kept so that the six-argument overload can copy it into views.
        if (showDialogDirectly) {
            dialog.show();
        } else {
            pendingTitle  = strTitle;
            pendingMessage = strMsg;
        }
    }catch(Exception e){
        Tracer.e("MessageUtils","exception raised ",e);
        dialog = null;
    }
    return dialog;
}
    
    /**
     * Runs the three-argument displayMessage with showDialogDirectly set from showDialog, then
     * sets the flag back to true. When showDialog is false and titleView is non-null, the resolved
     * title and message are written into the two views. In that case messageView must also be
     * non-null, because it is not checked. The returned dialog is unshown in that mode.
     */
    public static Dialog displayMessage(Context context, DialogID msgID, OnClickListener listener, boolean showDialog, TextView titleView, TextView messageView) {
        showDialogDirectly = showDialog;
        Dialog dialog = displayMessage(context, msgID, listener);
        showDialogDirectly = true;
        
        if (!showDialog && titleView != null) {
            titleView.setText(pendingTitle);
            messageView.setText(pendingMessage);
        }
        
        return dialog;
    }

    /**
     * Shows caller-supplied text without any ID lookup, so lastMsgID is untouched; it returns null
     * if show throws.
     */
    public static Dialog displayMessage(Context context, String strTitle, String strMsg, OnClickListener listener){


        // create dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
        .setMessage(strMsg)
        .setTitle(strTitle)
        .setNeutralButton(R.string.ws_ok, 1,listener)
        .create();

        // set this dialog to ignore 'search' key
        dialog.setOnKeyListener(DISABLE_SEARCH_KEY);

        try{
            dialog.show();
        }catch(Exception e){
            Tracer.e("MessageUtils","exception raised ",e);
            dialog = null;
        }
        return dialog;
    }

    /**
     * Shows a dialog whose whole body is contentView, with an OK button and no click listener.
     * Unlike the other overloads, show is not wrapped in a try block, so any exception reaches the
     * caller.
     */
    public static AlertDialog displayMessage(Context context, TextView contentView) {
        AlertDialog dialog = null;

        // create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        builder.setNeutralButton(R.string.ws_ok, 1,null);
        dialog = builder.create();

        // set this dialog to ignore 'search' key
        dialog.setOnKeyListener(DISABLE_SEARCH_KEY);

        dialog.show();

        return dialog;
    }
    
    /**
     * Shows a two-button dialog whose labels come from the given resource IDs. Both buttons report
     * to the same listener, which must tell them apart by the button argument of
     * DialogInterface.OnClickListener. Only PAYMENT_TRIAL_INFO produces text; every other ID gives
     * an empty message under StateManager's app name. It returns null if show throws.
     */
    public static Dialog displayOption(Context context, DialogID msgID, int positiveBtnID, int negativeBtnID, OnClickListener listener){
        Tracer.d("MessageUtils","Showing opiton dialog - "+ msgID.toString());
        lastMsgID = msgID;
        long expiryTime = 0;
        String strMsg = "";
        String strTitle = "";
        boolean isFree;
        AlertDialog dialog = null;
        ConfigManager configurationManager = ConfigManager.getInstance(context);
        StateManager stateManager = StateManager.getInstance(context);
        strTitle = stateManager.getAppName();
        switch(msgID)
        {
        case PAYMENT_TRIAL_INFO:
        	isFree = configurationManager.isFree();
            // days left
	        expiryTime = stateManager.subscriptionRemainingTime(false);
	        if (expiryTime >= 0) {
	           expiryTime = (expiryTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000); //Ceil
	        } else 
	        	expiryTime = 0;
	        strMsg = StringUtils.populateExpiryString(context, trialInfoStringIds, isFree, expiryTime);
	        break;
        default:
            strMsg = "";
            break;
        }

        Tracer.d("MessageUtils","strMsg = "+ strMsg);
        // create dialog
        dialog = new AlertDialog.Builder(context)
        .setMessage(strMsg)
        .setTitle(strTitle)
        .setPositiveButton(positiveBtnID, 1,listener)
        .setNegativeButton(negativeBtnID, 1,listener)
        .create();
        
        // set this dialog to ignore 'search' key
        dialog.setOnKeyListener(DISABLE_SEARCH_KEY);

        try{
            dialog.show();
        }catch(Exception e){
            Tracer.e("MessageUtils","exception raised ",e);
            dialog = null;
        }
        return dialog;
    }
    
    /**
     * Asks the activity to show its own managed dialog with this id; any exception is logged and
     * swallowed, so the caller cannot tell that it failed.
     */
    public static void displayShowDialog(Activity activity, int i){
        try{
            activity.showDialog(i);
        }catch(Exception e){
            Tracer.e("MessageUtils","exception raised ",e);
        }
    }

    /**
     * Always shows the toast for Toast.LENGTH_LONG; a ToastID that getToastMessage does not handle
     * produces an empty toast.
     */
    public static void displayToast(Context context, ToastID toastID) {
        Toast toast = ToastUtils.makeText(context, getToastMessage(context,toastID), Toast.LENGTH_LONG);
        toast.show();
    }

    public static void displayToast(Context context, ToastID toastID, int duration) {
        displayToast(context, getToastMessage(context,toastID), duration);
    }

    /**
     * The toast is always made with Toast.LENGTH_LONG, and the duration argument is only handed to
     * ToastRepeater2, which is started right after show. The message text is written to the debug
     * log.
     */
    public static void displayToast(Context context, String msg, int duration) {
        Tracer.d("MessageUtils", "Showing a long toast, msg = " + msg);
        Tracer.d("MessageUtils","Showing a long toast, duration = " + duration);
        
        Toast toast = ToastUtils.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        // the below class will handle the hiding of the toast message after the 
        // duration has elapsed
        new com.ixsarix.utils.ToastRepeater2(duration, toast).start();
    }
    
    /**
     * The device check runs first: for a matching build, the two known view IDs return the
     * device-specific drawables at once. Otherwise, or for an unknown view ID, control reaches the
     * generic switch, and an ID matched by neither switch returns 0.
     */
    public static int getBrandingElements(int deviceId, int deviceVersion, int viewId ){
        int imageID = 0;
        if(CommonPhoneUtils.isSonyEricssonBuild(deviceId, deviceVersion)){
            switch(viewId){
                case BRANDING_SPLASH_BOT_LEFT:
                    imageID =  R.drawable.ws_se_splash_bottom_left;
                    return imageID;
                case BRANDING_ENTERPIN_BOT_LEFT:
                    imageID =  R.drawable.ws_se_enter_pin_bottom;
                    return imageID;
            }
        }
        switch(viewId){
            case BRANDING_SPLASH_BOT_LEFT:
                imageID =  R.drawable.ws_splash_bottom_left;
                break;
            case BRANDING_ENTERPIN_BOT_LEFT:
                imageID =  R.drawable.ws_enter_pin_bottom;
                break;
        }
        return imageID;
    }

    /**
     * Starts from the current-licence text filled with the app name and licence string, then
     * branches on LICENSE_TYPE. Type 3 appends the days-left text, and types 2 and 4 keep the base
     * text. Any other type discards the base text and uses an expiry message chosen by the day
     * count: 0 or less gives the expired text, 1 gives the single-day text, and anything larger
     * fills the plural text through Android's formatted getString.
     */
    public static String getPaymentString(Context context) {
        String tempString;
        ConfigManager configurationManager = ConfigManager.getInstance(context);
        String appName = StateManager.getInstance(context).getAppName();
        tempString = StringUtils.populateResourceString(
                context.getString(R.string.ws_payment_current_license),
                new String[] { appName, configurationManager.getLicenseString() });
        int type = ConfigManager.getInstance(context).getIntegerConfig(Configuration.LICENSE_TYPE);
		int subscriptionDays = configurationManager.getRemainedSubscription(false);
		if (type == 3) {
		    tempString += StringUtils.populateResourceString(
		            context.getString(R.string.ws_payment_days_left),
		            new String[] { subscriptionDays + "" });
		} else if (type == 2 || type == 4) {
			// keep the current license string
		} else {
			// For example, a type-1 licence with 5 days left takes the last branch and formats
			// ws_payment_expire_message_more with 5.
			if (subscriptionDays <= 0) {
				tempString = context
						.getString(R.string.ws_payment_expired_message);
			} else if (subscriptionDays == 1) {
			    tempString = context
						.getString(R.string.ws_payment_expire_message_1);
			} else {
				tempString = context
						.getString(
								R.string.ws_payment_expire_message_more,
								subscriptionDays);
			}

		}
        
        return tempString;
    }
    
    /**
     * Maps a ToastID to resource text with placeholders filled in; an ID not listed leaves the
     * message as an empty string.
     */
    public static String getToastMessage(Context context, ToastID aToastID) {
        String strMsg = "";
        StateManager stateManager = StateManager.getInstance(context);
        String appName = stateManager.getAppName();
        switch(aToastID)
        {
            case ACTIVATION_SUCCESS:
                strMsg = context.getString(R.string.ws_activation_success);
                break;
            case PHONE_NUM_VERIFIED:
                strMsg = context.getString(R.string.ws_activation_msisdn_verification_success);
                break;
            case EMAIL_DUPLICATE:
                // A local declared in one case is in scope in the following cases but is not
                // assigned there, so EMAIL_INVALID must assign deviceEmail itself before using it.
                String deviceEmail = stateManager.getUserEmail();
                strMsg = StringUtils.populateResourceString(
                        context.getString(R.string.ws_email_duplicate_error),
                        new String[] { deviceEmail});
                break;
            case EMAIL_INVALID:
                deviceEmail = stateManager.getUserEmail();
                strMsg = StringUtils.populateResourceString(
                        context.getString(R.string.ws_email_invalid_error),
                        new String[] { appName, deviceEmail });
                break;
            case ACENTER_DEVICE_ADMIN:
                // This case uses String.format with the short app name from resources, not
                // populateResourceString with getAppName as the other cases do.
                strMsg = String.format(context.getString(R.string.ws_acenter_toast_device_admin),
                                            context.getString(R.string.app_short_name));
                break;
            case USER_BEING_TRACKED:
                strMsg = StringUtils.populateResourceString(context.getString(R.string.ws_user_being_tracked_toast),
                    new String[] { stateManager.getAppName() });
                break;
            case NO_DATA_TO_BACKUP:
                strMsg = context.getString(R.string.ws_backup_no_data_to_backup);
                break;
            case BACKUP_BEFORE_WIPE_COMPLETED:
                strMsg = context.getString(R.string.ws_backup_all_data_completed);
                break;
            case WIPE_COMPLETED:
                strMsg = context.getString(R.string.ws_wipe_all_data_completed);
                break;
            case BACKUP_UNSUCCESSFUL:
                strMsg = context.getString(R.string.ws_backup_unsuccessful);
                break;
            case WIPE_CANCELLED:
                strMsg = context.getString(R.string.ws_wipe_cancelled);
                break;                 
        }
        return strMsg;
    }
    /**
     * Saves the field's current background and text colours before replacing them with a red
     * border, black text and a right-hand exclamation icon, then shows errorView in red. A null
     * field or a null errorView is skipped on its own; the activity is only used to read
     * resources.
     */
    public static void highlightErrorField(Activity ctx, EditText editText, TextView errorView) {
        if (editText != null) {
            savedFieldBackground = editText.getBackground();
            editText.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.ws_border_red));
            savedFieldTextColors = editText.getTextColors();
            editText.setTextColor(ctx.getResources().getColor(R.color.black));
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_exclamation, 0);
        }
        
        if (errorView != null) {           
            errorView.setTextColor(Color.RED);
            errorView.setVisibility(View.VISIBLE);
        }
    }
    public static void resetFieldToNormal(EditText editText, TextView errorView) {
        // editText is used without a null check, so callers must pass a non-null field. Clearing
        // the compound drawables removes the exclamation icon added by highlightErrorField.
        editText.setCompoundDrawables(null, null, null, null);
        // The saved values are restored only if a highlight captured them, and they are not
        // cleared afterwards, so a later reset reuses the same saved look.
        if (savedFieldBackground != null) {
            editText.setBackgroundDrawable(savedFieldBackground);
        }
        if (savedFieldTextColors != null) {
            editText.setTextColor(savedFieldTextColors);
        }
        if (errorView != null) {
            // Error text is set back to white and the view to GONE, so it no longer takes up
            // layout space.
            errorView.setTextColor(Color.WHITE);
            errorView.setVisibility(View.GONE);
        }
    }
}
