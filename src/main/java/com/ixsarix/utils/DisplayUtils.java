/*
 * Builds and shows the app's alert dialogs and toasts from message and toast IDs, picks branding
 * drawables, and marks input fields as being in error. Each ID-based method maps an ID to resource
 * strings in its own switch. The title defaults to the app name, and placeholders are filled
 * through StringUtils. The text then goes to the project's AlertDialog builder, with one OK button
 * or a positive/negative pair. Static state links calls: the six-argument displayMessage turns
 * showing off for one call and copies the parked text into caller views, and highlightErrorField
 * saves a field's look for resetFieldToNormal to restore. Except for displayMessage(Context,
 * TextView), each method that shows an AlertDialog catches failures from show, logs them through
 * Tracer and returns null.
 */
package com.ixsarix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.activation.ActivationManager;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;

/**
 * This class provides common utility methods
 */
public class DisplayUtils {

    /**
     * Selectors passed as stringId to getBrandingElements to pick the splash or enter-PIN bottom
     * drawable; any other value makes that method return 0.
     */
    public static final int BRANDING_SPLASH_BOT_LEFT = 1;
    public static final int BRANDING_ENTERPIN_BOT_LEFT = 2;
    /**
     * Set as the key listener on every dialog built by displayMessage and displayOption, but not
     * by createDialog. Returning true for the search key tells the dialog the event was handled,
     * so that press is swallowed. Every other key returns false and keeps its normal handling, so
     * back still dismisses the dialog.
     */
    public final static DialogInterface.OnKeyListener DISABLE_SEARCH_KEY = new DialogInterface.OnKeyListener() {
        @Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_SEARCH;
        }
    };
    /**
     * lastMsgID is set by displayMessage(Context, DialogID, OnClickListener) and lastOpID by
     * displayOption on every call, including calls whose dialog was deferred, returned null or
     * failed to show.
     */
    public static Constants.DialogID lastMsgID = Constants.DialogID.OK;
    public static Constants.DialogID lastOpID = Constants.DialogID.OK;

    /**
     * The background and text colors of the last field passed to highlightErrorField, kept so
     * resetFieldToNormal can put them back. Only one field's values are held at a time, and a
     * reset does not clear them.
     */
    private static Drawable savedFieldBackground = null;
    private static ColorStateList savedFieldTextColors = null;


    /**
     * Passed whole to StringUtils.populateExpiryString by the PAYMENT_TRIAL_INFO cases of
     * displayMessage and displayOption. That method decides which entry is used, so reordering
     * this array changes what it receives at each index.
     */
    private static final int[] trialInfoStringIds = new int[] {
        R.string.ws_payment_trial_info_days,
        R.string.ws_payment_trial_info_1day,
        R.string.ws_payment_trial_info_today,
        R.string.ws_payment_trial_info_expired
    };
    
    /**
     * This method returns a dialog having preset strings corresponding to
     * the message ID
     * 
     * @param context
     *            Application context
     * @param msgID
     *            Message ID of the string to be shown in the dialog
     * @param ocl
     *            OnClickListener to be attached to the dialog
     * @return A dialog of type android.app.Dialog
     */

    public static Dialog createDialog(Context context, Constants.DialogID msgID,
            OnClickListener ocl) {
        // Unlike displayMessage, this reads the default title from StateManager, leaves lastMsgID
        // alone, attaches no key listener and does not show the dialog. Its switch is a separate,
        // shorter copy whose text differs for some IDs. For example, PIN_FORMAT_ERROR has no
        // message here and INVALID_PASSWORD has one. Edits to one switch do not reach the other.
        StateManager stateMgr = StateManager.getInstance(context);
        // Any ID without a case below keeps this empty message under the app-name title.
        String strMsg = "";
        String strTitle = stateMgr.getAppName();
        switch (msgID) {
            // A title-only error: the empty message leaves just the banner title in the dialog.
            case GENERAL_INPUT_ERROR:
                strMsg = "";
                strTitle = context.getResources().getString(R.string.ws_banner_error_message_plural);
                break;
            case MSISDN_ZERO_PREFIX:
                strMsg = context.getResources().getString(
                        R.string.ws_msisdn_zero_prefix_error_msg);
                strTitle = context.getResources().getString(
                        R.string.ws_msisdn_format_error_title);
                break;
            case MSISDN_ERROR:
                strMsg = context.getResources().getString(
                        R.string.ws_msisdn_format_error_msg);
                strTitle = context.getResources().getString(
                        R.string.ws_msisdn_format_error_title);
                break;
            case PIN_FORMAT_ERROR:
                strMsg = "";
                strTitle = context.getString(R.string.ws_banner_error_message);
                break;
            case PIN_CHANGE_MISMATCH:
                strMsg = "";
                strTitle = context.getResources().getString(
                        R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_MISMATCH:
                strMsg = context.getResources().getString(
                        R.string.ws_change_pin_new_pins_match_error);
                strTitle = context.getResources().getString(
                        R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_FORMAT_ERROR:
                strMsg = context.getResources().getString(
                        R.string.ws_pin_format_error_msg);
                strTitle = context.getResources().getString(
                        R.string.ws_pin_format_error_title);
                break;

            case ACTIVATION_ERROR_7_NOT_PROV_2:
                strMsg = context.getResources().getString(
                        R.string.ws_activation_error_1_not_prov_1);
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
            case ACTIVATION_ERROR_4_DUPLICATE_IMEI:
                strMsg = context.getResources().getString(
                        R.string.ws_activation_error_4_duplicate_imei);
                // The substitution runs while strTitle still holds the app name, so the app name
                // is what goes into the message. Only afterwards is the title replaced. Swapping
                // these steps would put "activation error" title text into the message.
                strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
            case ACTIVATION_ERROR_9_MALFORMED_REQUEST:
                strMsg = context.getResources().getString(
                        R.string.ws_error_contact_support);
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
            case ACTIVATION_ERROR_UNKNOWN:
            case ACTIVATION_ERROR_B_ISB_NO_RESP:
                strMsg = context.getResources().getString(
                        R.string.ws_error_contact_support);
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
      
            case ACTIVATION_ERROR_C_DUPLICATE_SERVICE:
                strMsg = context.getResources().getString(
                        R.string.ws_activation_error_phone_sub_exists);
                // Two values are filled in order: the app name, still in strTitle here, and the
                // duplicate-service address from ActivationManager. The title is replaced only
                // after both are used.
                strMsg = StringUtils.populateResourceString(strMsg,
                        new String[] {
                                strTitle,
                                ActivationManager.getInstance(context)
                                        .getDupServiceErrorURL()});
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
            case TABLET_ACTIVATION_ERROR_C_DUPLICATE_SERVICE:
                strMsg = context.getResources().getString(
                R.string.ws_tablet_activation_error_c_duplicate_service);
                strMsg = StringUtils.populateResourceString(strMsg,
                        new String[] {
                                strTitle,
                                ActivationManager.getInstance(context)
                                        .getDupServiceErrorURL()});
                strTitle = context.getResources().getString(
                        R.string.ws_activation_error_title);
                break;
            case TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI:
                    strMsg = context.getResources().getString(
                            R.string.ws_tablet_activation_error_4_duplicate_imei);
                    strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
                    strTitle = context.getResources().getString(
                            R.string.ws_activation_error_title);
                    break;
            case TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI_MAA_OVER_TRIAL:
                strMsg = context.getResources().getString(
                                R.string.ws_tablet_activation_error_4_duplicate_imei_maa_over_trial);
                strMsg = StringUtils.populateResourceString(strMsg,
                        new String[] { strTitle });
                // Among the duplicate-IMEI cases, this one alone uses the registration-progress
                // title instead of the activation error title.
                strTitle = context.getResources().getString(
                        R.string.ws_activation_prog_registration_title);
                break;

            
            case ACTIVATION_CODE_INVALID:
                strTitle = context.getResources().getString(
                        R.string.ws_activation_code);
                strMsg = context.getString(R.string.ws_activation_error_act_code_invalid);                        
                break;
                
            case INVALID_EMAIL:
                strMsg = "";
                strTitle = context.getString(R.string.ws_enter_email_not_valid);
                break;
                
            case INVALID_PASSWORD:
                strMsg = context.getString(R.string.ws_activation_password_error);
                // Assigns the same app name already set as the default, so this case keeps the
                // app-name title with a password message.
                strTitle = stateMgr.getAppName();
                break;

            case PASSWORD_MISMATCH:
                strMsg = context.getString(R.string.ws_password_mismatch);
                strTitle = stateMgr.getAppName();
                break;

            // No title is set, so the app name assigned at the top of the method remains the
            // title.
            case INVALID_COUNTRY_CODE:
                strMsg = context.getString(R.string.ws_activation_error_invalid_country_code);
                break;

            case ACTIVATION_ERROR_J_AUTHENTICATION_FAILED:
    			strTitle = stateMgr.getAppName();
                strMsg = context.getString(R.string.ws_activation_authentication_failed);                        
                break;                
            case ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT:
    			strTitle = stateMgr.getAppName();
                strMsg = context.getString(R.string.ws_activation_error_account_locked);                        
                break;                
            case ACTIVATION_ERROR_M_PIN_LOCKED_OUT:
    			strTitle = stateMgr.getAppName();
                strMsg = context.getString(R.string.ws_activation_error_pin_locked_out);                        
                break;
            case ACTIVATION_ERROR_L_DUPLICATE_IMEI:
    			strTitle = stateMgr.getAppName();
            	// Reuses the tablet duplicate-IMEI text, filled with the app name, under the
            	// app-name title rather than the activation error title.
            	strMsg = StringUtils.populateResourceString(context.getString(R.string.ws_tablet_activation_error_4_duplicate_imei), new String[] {strTitle});
                break;
            case TABLET_ACTIVATION_ERROR_GET_LICENSE_FAILED_AUTHENTICATION:
    			strTitle = stateMgr.getAppName();
                strMsg = context.getString(R.string.ws_activation_authentication_failed);                        
                break;                
            case TABLET_ACTIVATION_ERROR_GET_LICENSE_INVALID_ASP:
    			strTitle = stateMgr.getAppName();
                strMsg = context.getString(R.string.ws_activation_invalid_asp);                        
                break;
            case DISCLAIMER_MAA:
            strMsg = context.getString(R.string.ws_activation_flex_text1);
            // The disclaimer template is filled with the ws_maa_name string, not the app name.
            strMsg =  StringUtils.populateResourceString(strMsg,
                        new String[]{
                            context.getString(R.string.ws_maa_name)
                        }
                );
            strTitle = context.getString(R.string.ws_disclaimer);
            break;
        }

        // The builder is the project's own AlertDialog class, not android.app.AlertDialog. The
        // dialog gets only a neutral OK button wired to ocl.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        AlertDialog alert = builder.setMessage(strMsg).setTitle(strTitle)
                .setNeutralButton(R.string.ws_ok,
                        1, ocl).create();

        // Returned unshown: the caller must call show() itself and deal with any exception it
        // raises.
        return alert;
    }

    /**
     * This method shows an alertDialog having preset strings corresponding to the
     * message ID
     * 
     * @param context
     *            Application context
     * @param msgID
     *            Message ID of the string to be shown in the dialog
     * @param ocl
     *            OnClickListener to be attached to the dialog
     */
    public static Dialog displayMessage(Context context,
            Constants.DialogID msgID, OnClickListener ocl) {
        String strMsg = "";
        String strTitle;

        // The trace comes before the switch, so even IDs that return null early are logged.
        Tracer.d("DisplayUtils", "Showing dialog - " + msgID.toString());
        lastMsgID = msgID;

        ConfigManager configMgr = ConfigManager.getInstance(context);
        RegPolicyManager regMgr = RegPolicyManager.getInstance(context);
        // The default title is the app name from RegPolicyManager; createDialog and displayOption
        // read it from StateManager. Several cases fill this value into their message before
        // replacing the title, so keep each populateResourceString call ahead of its title
        // assignment.
        strTitle = regMgr.getAppName();

        switch (msgID) {
        case PAYMENT_TRIAL_INFO:
            boolean isFreeTrial=configMgr.isFree();
            long remainingTime = regMgr.subscriptionRemainingTime(false);
            // A negative remaining time skips the rounding and leaves zero days. The rounding
            // below adds 86399999 before dividing, so it counts milliseconds as whole days rounded
            // up. For example, 0 gives 0, 1 ms gives 1, exactly 86400000 gives 1, and 86400001
            // gives 2.
            long numDays = 0;

            // Round the remaining time up to whole days
            if(remainingTime >= 0)
                numDays = (remainingTime + 86400000L - 1)/86400000L;
            // The string IDs, the free flag and the day count go to
            // StringUtils.populateExpiryString, which alone chooses the wording. The title stays
            // the app name.
            strMsg = StringUtils.populateExpiryString(context, trialInfoStringIds, isFreeTrial, numDays);
            break;

        case DISCLAIMER_0:
            // Returns before any dialog is built. Nothing is traced, the pending fields are not
            // updated, and the caller gets null even though lastMsgID already names this ID.
            return null;

        case DISCLAIMER_SE:
            strMsg = context.getString(R.string.ws_disclaimer_se);
            strTitle = context.getString(R.string.ws_disclaimer);
            break;

        case ERROR_NO_INTERNET:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_sms_error_timeout);
            strTitle = regMgr.getAppName();
            break;

        case GENERAL_INPUT_ERROR:
            strMsg = "";
            strTitle = context.getResources().getString(R.string.ws_banner_error_message_plural);
            break;
        case MSISDN_ZERO_PREFIX:
            strMsg = context.getResources().getString(
                    R.string.ws_msisdn_zero_prefix_error_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_msisdn_format_error_title);
            break;
        case MSISDN_ERROR:
            strMsg = context.getResources().getString(
                    R.string.ws_msisdn_format_error_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_msisdn_format_error_title);
            break;
        case MSISDN_MISMATCH:
            strMsg = context.getResources().getString(
                    R.string.ws_msisdn_mismatch);
            // The empty title leaves only the mismatch message in the dialog.
            strTitle = "";
            break;
        case ACTIVATION_MSISDN_VERIFICATION_ERROR:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_msisdn_verification_error_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_msisdn_verification_error_title);
            break;
        case PIN_SMS_DESCRIPTION:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_sms_description_msg);
            // The app name from strTitle is filled in before the title is swapped for the SMS
            // description title; the same order holds for PIN_SMS_NOT_ACCEPTED below.
            strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
            strTitle = context.getResources().getString(
                    R.string.ws_pin_sms_description_title);
            break;                                  
        case PIN_SMS_NOT_ACCEPTED:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_sms_not_accepted_msg);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
            strTitle = context.getResources().getString(
                    R.string.ws_pin_sms_not_accepted_title);
            break;

        case PIN_FORMAT_ERROR:
            // Unlike createDialog's PIN_FORMAT_ERROR, which shows only a title, this case also
            // shows the format-error message.
            strMsg = context.getResources().getString(
                    R.string.ws_pin_format_error_msg);
            strTitle = context.getString(R.string.ws_banner_error_message);
            break;
        case PIN_INCORRECT:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_incorrect_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_incorrect_title);
            break;
        case PIN_OLD_INCORRECT:
            strMsg = context.getResources().getString(
                    R.string.ws_change_pin_old_pin_incorrect);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_format_error_title);
            break;
        case PIN_CHANGE_MISMATCH:
            strMsg = "";
            strTitle = context.getResources().getString(
                    R.string.ws_pin_format_error_title);
            break;
        case CHANGE_PIN_MISMATCH:
            strMsg = context.getResources().getString(
                    R.string.ws_change_pin_new_pins_match_error);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_format_error_title);
            break;
        case CHANGE_PIN_FORMAT_ERROR:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_format_error_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_format_error_title);
            break;

        case PIN_TEMP_EXPIRED:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_temp_expired_msg);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_temp_expired_title);
            break;

        case PIN_TEMP_SENT:
            // Integer division by 60000 drops any remainder before the number becomes a string.
            // For example, 900000 yields "15" and 90000 yields "1".
            String timeInMin = configMgr.getLongConfig(
                    Configuration.TEMP_PIN_VALIDITY_PERIOD)
                    / 60000L + "";
            // Read through a fresh RegPolicyManager.getInstance call rather than regMgr. The names
            // fill the first placeholder and the minute count the second.
            String buddyNamesStr = RegPolicyManager.getInstance(context)
                    .getBuddyNamesAsString(true, false);
            strMsg = StringUtils.populateResourceString(context.getResources()
                    .getString(R.string.ws_pin_temp_sent_msg), new String[] {
                    buddyNamesStr, timeInMin});
            strTitle = context.getResources().getString(
                    R.string.ws_pin_temp_sent_title);
            break;

        case PIN_TEMP_INVALID_SIM:
            strMsg = context.getResources().getString(
                    R.string.ws_pin_temp_invalid_sim);
            strTitle = context.getResources().getString(
                    R.string.ws_pin_temp_error);
            break;

        // Both not-provisioned errors share one text and title; createDialog handles only the
        // second of these IDs.
        case ACTIVATION_ERROR_1_NOT_PROV_1:
        case ACTIVATION_ERROR_7_NOT_PROV_2:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_1_not_prov_1);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_2_PIN_MISSING:

            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_2_pin_missing);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_3_INCORRECT_PIN:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_3_incorrect_pin);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_4_DUPLICATE_IMEI:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_4_duplicate_imei);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_TIMEOUT:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_timeout);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_SMS_ERROR_TIMEOUT:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_sms_error_timeout);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_9_MALFORMED_REQUEST:
            strMsg = context.getResources().getString(
                    R.string.ws_error_contact_support);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_A_DUPLICATE_EMAIL:
            strMsg = context.getResources().getString(
                    R.string.ws_email_duplicate_error);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
            
        // Unknown errors and a missing response share the contact-support text that malformed
        // requests also use.
        case ACTIVATION_ERROR_UNKNOWN:
        case ACTIVATION_ERROR_B_ISB_NO_RESP:
            strMsg = context.getResources().getString(
                    R.string.ws_error_contact_support);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_C_DUPLICATE_SERVICE:
            strMsg = context.getResources().getString(
                    R.string.ws_activation_error_phone_sub_exists);
            strMsg = StringUtils.populateResourceString(strMsg,
                    new String[] {
                            strTitle,
                            ActivationManager.getInstance(context)
                                    .getDupServiceErrorURL()});
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case TABLET_ACTIVATION_ERROR_C_DUPLICATE_SERVICE:
            strMsg = context.getResources().getString(
                    R.string.ws_tablet_activation_error_c_duplicate_service);
            strMsg = StringUtils.populateResourceString(strMsg,
                    new String[] {
                            strTitle,
                            ActivationManager.getInstance(context)
                                    .getDupServiceErrorURL()});
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
        case ACTIVATION_ERROR_6_INVALID_EMAIL:
            strMsg = context.getResources().getString(
                    R.string.ws_enter_email_not_valid);
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
            
        case TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI:
            strMsg = context.getResources().getString(
                    R.string.ws_tablet_activation_error_4_duplicate_imei);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] {strTitle});
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            break;
            
        case TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI_MAA_OVER_TRIAL:
            strMsg = context.getResources().getString(
                            R.string.ws_tablet_activation_error_4_duplicate_imei_maa_over_trial);
            strMsg = StringUtils.populateResourceString(strMsg,
                    new String[] { strTitle });
            strTitle = context.getResources().getString(
                    R.string.ws_activation_prog_registration_title);
            break;
        // Both IDs show the same friendly-name-exists text under the activation error title.
        case ACTIVATION_ERROR_E_DEVICE_FRIENDLY_NAME_EXISTS:
        case DUPLICATE_DEVICE_FRIENDLY_NAME:
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            strMsg = context
                    .getString(R.string.ws_activation_error_device_friendly_name_exists);
            break;
        case ACTIVATION_ERROR_G_ACTCODE_WRONG_EMAIL:
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            strMsg = context
                    .getString(R.string.ws_activation_error_act_code_wrong_email);
            break;
        case ACTIVATION_CODE_INVALID_LENGTH:
            strTitle = context.getResources().getString(
                    R.string.ws_activation_code);
            strMsg = context.getString(R.string.ws_activation_error_act_code_wrong_format);                        
            break;
        case ACTIVATION_CODE_INVALID:
            strTitle = context.getResources().getString(
                    R.string.ws_activation_code);
            strMsg = context.getString(R.string.ws_activation_error_act_code_invalid);                        
            break;
        case ERROR_INVALID_SIM_STATE:
            strMsg = context.getResources().getString(R.string.ws_error_invalid_sim_state);
            strTitle = context.getResources().getString(R.string.ws_activation_error_title);
            break;
        case ERROR_EXPORT_COMPLIANT_BLOCK:
            // The title is left as the app name, which is also the only value filled into the
            // message.
            strMsg = StringUtils.populateResourceString(context.getResources()
                    .getString(R.string.ws_error_export_compliant_block),
                    new String[] { strTitle});
            break;                            
         case  TELCO_NOT_SUPPORTED:
            String telcoNames = "";
            // If the allowed-telco setting has to be read through a type-specific method,
            // getConfig throws UseConfigSpecificMethod. The exception is ignored, and the message
            // is built with an empty name list.
            try{
            telcoNames = configMgr.getConfig(Configuration.ALLOW_TELCO).getValue();
            }catch(UseConfigSpecificMethod e){
                
            }
            strMsg = StringUtils.populateResourceString(context.getString(R.string.ws_telco_not_supported),
                    new String[] { strTitle,telcoNames});
            // Assigns the app name again, so this line leaves the title as the default.
            strTitle = regMgr.getAppName();
            break;
         case INVALID_EMAIL:
             strMsg = "";
             strTitle = context.getString(R.string.ws_banner_error_message);
             break;
             
         case INVALID_PASSWORD:
             // Unlike createDialog, which shows a password message under the app name, this case
             // shows only the banner error title.
             strMsg = "";
             strTitle = context.getString(R.string.ws_banner_error_message);
             break;
             
         case PASSWORD_MISMATCH:
             strMsg = context.getString(R.string.ws_password_mismatch);
             strTitle = regMgr.getAppName();
             break;
             
         case INVALID_DATA_ENTERED:
             strMsg = "";
             strTitle = context.getString(R.string.ws_banner_error_message);
             break;
             
         case C2DM_SUCCESS:
             strMsg = context.getString(R.string.ws_c2dm_success);
             strTitle = regMgr.getAppName();
             break;
             
         case C2DM_SERVICE_NOT_AVAILABLE_ERROR:
             strMsg = context.getString(R.string.ws_c2dm_service_not_available_error);
             strTitle = regMgr.getAppName();
             break;
             
         case C2DM_ACCOUNT_MISSING_ERROR:
             // The app name is filled in from strTitle before the title is reassigned to the same
             // source.
             strMsg = StringUtils.populateResourceString(context.getString(R.string.ws_c2dm_account_missing_error),
                     new String[] { strTitle});
             strTitle = regMgr.getAppName();
             break;
          case C2DM_AUTHENTICATION_FAILED_ERROR:
              strMsg = context.getString(R.string.ws_c2dm_authentication_failed_error);
              strTitle = regMgr.getAppName();
              break;  
          case C2DM_TOO_MANY_REGISTRATIONS_ERROR:
              strMsg = context.getString(R.string.ws_c2dm_too_many_registrations_error);
              strTitle = regMgr.getAppName();
              break;
          case C2DM_INVALID_SENDER_ERROR:
              strMsg = context.getString(R.string.ws_c2dm_invalid_sender_error);
              strTitle = regMgr.getAppName();
              break;
          case C2DM_PHONE_REGISTRATION_ERROR:
              strMsg = context.getString(R.string.ws_c2dm_phone_registration_error);
              strTitle = regMgr.getAppName();
              break;
         case C2DM_TIMEOUT_ERROR:
             strMsg = context.getString(R.string.ws_c2dm_timeout_error);
             strTitle = regMgr.getAppName();
             break;
        case BETA_WELCOME_PROMPT:
            strMsg = context.getString(R.string.ws_beta_welcome_prompt);
            strTitle = regMgr.getAppName();
            break;  
        // No title is set here or for the next three IDs, so all four keep the app-name title.
        case INVALID_COUNTRY_CODE:
            strMsg = context.getString(R.string.ws_activation_error_invalid_country_code);
            break;
        case INVALID_COUNTRY_CODE_FORMAT:
            // A sample number is made by appending ten fives to the activation country code and
            // passing the result through Android's PhoneNumberUtils.formatNumber. The formatted
            // sample is the only value filled into the message.
            String example = PhoneNumberUtils.formatNumber(regMgr.getActivationCountryCode()+"5555555555");
            strMsg = context.getString(R.string.ws_activation_error_invalid_country_code_format);
            strMsg = StringUtils.populateResourceString(strMsg, new String[] { example});
            break;            
        case EMPTY_DEVICE_NAME:
            strMsg = context.getString(R.string.ws_activation_error_empty_device_friendly_name);
            break;            
        case ANDROID_VERSION_NOT_SUPPORTED:
            strMsg = context.getString(R.string.ws_android_version_not_supported);
            // The app name is read again from regMgr here instead of being taken from strTitle.
            strMsg = StringUtils.populateResourceString(strMsg, new String[] { regMgr.getAppName()});
            break;            

        case ACTIVATION_ERROR_J_AUTHENTICATION_FAILED:
            strTitle = regMgr.getAppName();
            strMsg = context.getString(R.string.ws_activation_authentication_failed);
            break;
        case ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT:
            strTitle = regMgr.getAppName();
            strMsg = context.getString(R.string.ws_activation_error_account_locked);
            break;
        case ACTIVATION_ERROR_M_PIN_LOCKED_OUT:
            strTitle = regMgr.getAppName();
            strMsg = context.getString(R.string.ws_activation_error_pin_locked_out);
            break;
        case ACTIVATION_ERROR_L_DUPLICATE_IMEI:
            strTitle = regMgr.getAppName();
            strMsg = StringUtils.populateResourceString(context.getString(R.string.ws_tablet_activation_error_4_duplicate_imei), new String[] {strTitle});
            break;
        case TABLET_ACTIVATION_ERROR_GET_LICENSE_FAILED_AUTHENTICATION:
            strTitle = regMgr.getAppName();
            strMsg = context.getString(R.string.ws_activation_authentication_failed);
            break;
        case TABLET_ACTIVATION_ERROR_GET_LICENSE_INVALID_ASP:
            strTitle = regMgr.getAppName();
            strMsg = context.getString(R.string.ws_activation_invalid_asp);
            break;
        case FORGOT_WS_PIN:
            strTitle = context.getString(R.string.ws_activation_forgot_email_header);
            strMsg = context.getString(R.string.ws_pinmanager_forgot_pin_msg);

            // Only an empty string triggers the fallback below; any non-empty buddy-number string
            // is used as-is.
            String buddyNames = regMgr.getBuddyNumersAsString(true, true);
            if (buddyNames.equals("")) {
                Tracer.d("DisplayUtils", "buddy numbers are null");
                // If the first account check passes, the account email is used when the account is
                // a dummy one or the device is a tablet, and the phone email otherwise. If only
                // the second account check passes, a tablet gets the account email and other
                // devices the phone email. With neither account, SDK5Utils supplies the setup
                // email address.
                if(RegPolicyManager.getInstance(context).hasMcAfeeAccount()){
                	if(StateManager.getInstance(context).isDummyMcAfeeAccount()){
                		 buddyNames = StateManager.getInstance(context).getMcAfeeAccountEmail();
                	}else if(RegPolicyManager.getInstance(context).isTablet()){
                    	 buddyNames = StateManager.getInstance(context).getMcAfeeAccountEmail();
                    }else{
                    	buddyNames = StateManager.getInstance(context).getPhoneEmail();
                    }
                }else if(RegPolicyManager.getInstance(context).hasIxsaRixAccount()){
                	if(RegPolicyManager.getInstance(context).isTablet()){
                		buddyNames = StateManager.getInstance(context).getMcAfeeAccountEmail();
                	}else{
                		buddyNames = StateManager.getInstance(context).getPhoneEmail();
                	}
                }else{
                	buddyNames = SDK5Utils.getSetupEmailAddress(context);
                }
            }
            // Whichever value was chosen is the single substitution into the forgot-PIN message.
            strMsg = StringUtils.populateResourceString(strMsg,
                    new String[] { buddyNames });

            break;
        case FORGOT_MFE_PASSWORD:
            strTitle = context
                    .getString(R.string.ws_activation_forgot_email_header);
            strMsg = context
                    .getString(R.string.ws_activation_forgot_password_msg);
            break;
        case VERIFY_PHONE_ERROR_FLIGHT_MODE:
            strTitle = context.getResources().getString(
                    R.string.ws_activation_error_title);
            strMsg = context.getString(R.string.ws_activation_error_flight_mode);
            break;
        // IDs with no case, including those handled only by createDialog such as DISCLAIMER_MAA,
        // still produce a dialog with an empty message under the app-name title.
        default:
            break;
        }

        Tracer.d("DisplayUtils", "strMsg = " + strMsg);
        // Built even when showing is disabled, so the six-argument overload gets back a real
        // Dialog that has simply not been shown.
        AlertDialog alert = new AlertDialog.Builder(context).setMessage(strMsg)
                .setTitle(strTitle).setNeutralButton(R.string.ws_ok,
                        1, ocl).create();
        alert.setOnKeyListener(DISABLE_SEARCH_KEY);
        try {
            // showDialogsEnabled is true except during a call from the six-argument overload with
            // showLaterAllowed false. In that case, the text is parked in the pending fields
            // instead of the dialog being shown.
            if (showDialogsEnabled) {
                alert.show();
            } else {
                pendingDialogTitle = strTitle;
                pendingDialogMessage = strMsg;
            }
        } catch (Exception e) {

            // Any exception from show is logged and reported to the caller as null, while
            // lastMsgID still names this ID. One such exception is Android's BadTokenException,
            // raised when the context's activity window is gone.
            Tracer.e("DisplayUtils", "exception raised ", e);
            alert = null;
        }
        return alert;
    }

    /**
     * Read only by the three-argument displayMessage. Only the six-argument overload changes it,
     * and that overload sets it back to true after its nested call.
     */
    private static boolean showDialogsEnabled = true;
    /**
     * Text of the most recent deferred dialog. These fields are written only while showing is
     * disabled and are never cleared, so they keep that text until the next deferral.
     */
    private static String pendingDialogTitle = "";
    private static String pendingDialogMessage = "";
    
    /**
     * Lets a screen show a message inline instead of as a popup. With showLaterAllowed false, the
     * dialog is built but not shown, and its title and message are copied into tvTitle and tvMsg.
     * With showLaterAllowed true, it behaves like the three-argument overload and leaves both
     * views untouched.
     */
    public static Dialog displayMessage(Context context, 
            Constants.DialogID msgID, OnClickListener ocl, 
            boolean showLaterAllowed, TextView tvTitle, TextView tvMsg) {

        showDialogsEnabled = showLaterAllowed;
        Dialog activeDialog = displayMessage(context, msgID, ocl);
        showDialogsEnabled = true;

        // Nothing is written unless tvTitle is given, and tvMsg is only looked at inside this
        // block. For an ID that returns before building, such as DISCLAIMER_0, the pending fields
        // are not refreshed, so the views receive the previous deferral's text.
        if (!showLaterAllowed && tvTitle != null) {
            tvTitle.setText(pendingDialogTitle);

            if (tvMsg != null) {
                // An empty message, as for GENERAL_INPUT_ERROR or INVALID_EMAIL, hides the message
                // view so only the title shows.
                if (pendingDialogMessage != null
                        && pendingDialogMessage.length() != 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(pendingDialogMessage);
                } else {
                    tvMsg.setVisibility(View.GONE);
                }
            }
        }

        // When showing was disabled, this is a dialog that was created but never shown.
        // DISCLAIMER_0 returns null.
        return activeDialog;
    }

    /**
     * This method displays an alertDialog, with the strTitle and String strMsg
     * 
     * @param context
     *            Application context
     * @param strTitle
     *            Title of the dialog
     * @param strMsg
     *            Message Body of the dialog
     * @param ocl
     *            OnClickListener to be attached to the dialog
     */
    public static Dialog displayMessage(Context context, String strTitle,
            String strMsg, OnClickListener ocl) {
        // Always tries to show, whatever showDialogsEnabled holds, and touches neither lastMsgID
        // nor the pending fields.
        AlertDialog alert = new AlertDialog.Builder(context).setMessage(strMsg)
                .setTitle(strTitle).setNeutralButton(R.string.ws_ok,
                        1, ocl).create();

        // Note that this dialog is very similar to above method. Be sure to
        // propagate any changes.
        alert.setOnKeyListener(DISABLE_SEARCH_KEY);

        // A failed show is logged and turned into a null return, as in the ID-based overload.
        try {
            alert.show();
        } catch (Exception e) {
            Tracer.e("DisplayUtils", "exception raised ", e);
            alert = null;
        }

        return alert;
    }

    /**
     * This method displays an alertDialog, with the view
     * 
     * @param context
     *            Application context
     * @param view
     *            view of the Dialog
     */
    public static AlertDialog displayMessage(Context context, TextView view) {

        // The caller's TextView becomes the whole dialog body; no title is set, and the OK button
        // gets no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);
        builder.setNeutralButton(R.string.ws_ok,
                1, null);

        AlertDialog alert = builder.create();
        alert.setOnKeyListener(DISABLE_SEARCH_KEY);
        // show() is called outside any try, so unlike the other displayMessage overloads, an
        // exception from it reaches the caller.
        alert.show();

        return alert;
    }

    /**
     * This method displays an alert Dialog with a positive and a negative option
     * 
     * @param context
     *            Application context
     * @param msgID
     *            Message ID of the string to be shown in the dialog
     * @param positiveBtn
     *            String ID of the positive button
     * @param negativeBtn
     *            String ID of negative button
     * @param ocl
     *            OnClickListener to be attached to the dialog
     */
    public static Dialog displayOption(Context context, Constants.DialogID msgID,
            int positiveBtn, int negativeBtn, OnClickListener ocl) {
        String strMsg = "";
        String strTitle;

        Tracer.d("DisplayUtils", "Showing opiton dialog - " + msgID.toString());
        lastOpID = msgID;

        ConfigManager configMgr = ConfigManager.getInstance(context);
        StateManager stateMgr = StateManager.getInstance(context);
        // The title and the remaining time come from StateManager here, whereas displayMessage
        // reads them from RegPolicyManager.
        strTitle = stateMgr.getAppName();

        switch (msgID) {
            // PAYMENT_TRIAL_INFO is the only ID with text here. Every other ID gives a two-button
            // dialog with an empty message under the app-name title.
            case PAYMENT_TRIAL_INFO:
                boolean isFreeTrial=configMgr.isFree();
                long remainingTime = stateMgr.subscriptionRemainingTime(false);
                // Same whole-day rounding as in displayMessage; a negative remaining time gives
                // zero days.
                long numDays = 0;
    
                // Round the remaining time up to whole days
                if(remainingTime >= 0)
                    numDays = (remainingTime + 86400000L - 1)/86400000L;
                    
                strMsg = StringUtils.populateExpiryString(context, trialInfoStringIds, isFreeTrial, numDays);
                break;
            
            default:
                break;
        }
        
        Tracer.d("DisplayUtils", "strMsg = " + strMsg);

        // positiveBtn and negativeBtn are string resource IDs for the button labels. ocl is
        // attached to both buttons, so one listener receives both clicks and must tell them apart
        // itself.
        AlertDialog alert = new AlertDialog.Builder(context).setMessage(strMsg)
                .setTitle(strTitle).setPositiveButton(positiveBtn,
                        1, ocl).setNegativeButton(
                        negativeBtn, 1, ocl).create();

        // Note that this dialog is very similar to above method. Be sure to
        // propagate any changes.
        alert.setOnKeyListener(DISABLE_SEARCH_KEY);

        // A failed show is logged and reported as null; lastOpID has already been set.
        try {
            alert.show();
        } catch (Exception e) {
            Tracer.e("DisplayUtils", "exception raised ", e);
            alert = null;
        }
        return alert;
    }

    /**
     * This method displays a dialog of the given dialog ID on the given
     * activity
     * 
     * @param activity
     *            Context of the current activity
     * @param dialogId
     *            ID of the dialog to be displayed
     */
    public static void displayShowDialog(Activity activity, int dialogId) {
        try {
            // Uses the activity's managed dialogs, so the dialog is created by that activity's
            // onCreateDialog for dialogId. Any exception is logged and swallowed, and the caller
            // gets no sign that nothing was shown.
            activity.showDialog(dialogId);
        } catch (Exception e) {
            Tracer.e("DisplayUtils", "exception raised ", e);
        }
    }

    /**
     * This method displays a long toast with the text corresponding to
     * toastID
     * 
     * @param context
     *            Application context
     * @param toastId
     *            ID of the toast to be displayed
     */
    public static void displayToast(Context context, Constants.ToastID toastId) {

        // An ID without a case in getToastMessage gives an empty toast.
        ToastUtils.makeText(context,
                getToastMessage(context, toastId), Toast.LENGTH_LONG).show();
    }

    /**
     * This method displays a long toast with the text corresponding to toastID
     * for the specified time duration
     * 
     * @param context
     *            Application context
     * @param stringId
     *            Message ID of the string to be shown in the toast
     * @param duration
     *            The total time in milliseconds the toast has to be displayed
     */
    public static void displayToast(final Context context, final Constants.ToastID stringId,
            final int duration) {

        // Resolves the ID to text and hands it to the String overload, which does the timed
        // display.
        displayToast(context, getToastMessage(context, stringId), duration);
    }

    /**
     * This method displays a given String as a toast for the specified time
     * duration
     * 
     * @param context
     *            Application context
     * @param s
     *            String to be shown as a toast
     * @param duration
     *            The total time in milliseconds the toast has to be displayed
     */

    public static void displayToast(Context context, final String s,
            final int duration) {

        Tracer.d("DisplayUtils", "Showing a long toast, msg = " + s);
        Tracer.d("DisplayUtils", "Showing a long toast, duration = " + duration);

        // The toast is shown once at LENGTH_LONG before the repeater starts, so the first display
        // does not wait for it. ToastRepeater receives the requested duration and this same Toast
        // object.
        Toast theToast = ToastUtils.makeText(context, s,
                Toast.LENGTH_LONG);

        theToast.show();
        ToastRepeater tr = new ToastRepeater(duration, theToast);
        tr.start();
    }

    /**
     * This method returns the drawable ID of the branding element
     * corresponding to the number passed as the parameter, using the
     * Sony Ericsson variant on Sony Ericsson builds
     * 
     * @param stringId
     *            ID of the branding element
     */

    public static int getBrandingElements(int mcc, int mnc, int stringId) {
        // Zero is returned for any selector other than the two branding constants. Android never
        // uses 0 as a valid resource ID, so callers must check for it before loading a drawable.
        int drawableId = 0;
        
        // mcc and mnc are used only for this build check, which chooses between the ws_se_
        // drawables and the default ones.
        if( CommonPhoneUtils.isSonyEricssonBuild(mcc, mnc) ){

            switch (stringId) {
            case BRANDING_SPLASH_BOT_LEFT:
                drawableId = R.drawable.ws_se_splash_bottom_left;
                break;

            case BRANDING_ENTERPIN_BOT_LEFT:
                drawableId = R.drawable.ws_se_enter_pin_bottom;
                break;

            default:
                break;
            }
        }else{
            switch (stringId) {
            case BRANDING_SPLASH_BOT_LEFT:
                drawableId = R.drawable.ws_splash_bottom_left;
                break;

            case BRANDING_ENTERPIN_BOT_LEFT:
                drawableId = R.drawable.ws_enter_pin_bottom;
                break;
                
            default:
                break;
            }
        }        

        return drawableId;
    }
    

    /**
     * This method returns the text corresponding to the stringId
     * 
     * @param context
     *            Application context
     * @param stringId
     *            ID of the string to be returned
     */
    public static String getToastMessage(Context context, Constants.ToastID stringId) {
        // Unknown toast IDs return this empty string.
        String strMsg = "";
        StateManager stateMgr = StateManager.getInstance(context);
        stateMgr.getAppName();

        switch (stringId) {

            case ACTIVATION_SUCCESS:
                strMsg = context.getString(R.string.ws_activation_success);
                break;
            case PHONE_NUM_VERIFIED:
                strMsg = context.getString( R.string.ws_activation_msisdn_verification_success );
                break;
            case ACENTER_DEVICE_ADMIN:
                // This case fills its template with String.format, so that resource must use Java
                // format specifiers such as %s, while the USER_BEING_TRACKED case uses
                // StringUtils.populateResourceString. The value filled in is app_short_name, not
                // the StateManager app name.
                strMsg = String.format(
                        context
                                .getString(R.string.ws_acenter_toast_device_admin),
                        context.getString(R.string.app_short_name));
                break;
    
            case USER_BEING_TRACKED:
                strMsg = StringUtils.populateResourceString(
                        context.getString(R.string.ws_user_being_tracked_toast),
                        new String[] { stateMgr.getAppName() });
                break;
            default:
                break;
        }
        return strMsg;

    }
    
    /**
     * Marks a field as invalid. Its current background and text colors go into the static slots
     * before a red border, black text and an error icon replace them, and the message label turns
     * red and visible. Either argument may be null. Pair each call with resetFieldToNormal before
     * highlighting again, because a second call saves whatever the field shows at that moment as
     * its originals.
     */
    public static void highlightErrorField(Activity context, EditText field, TextView message) {
        
        if (field != null) {
            // Saved before being replaced, so resetFieldToNormal has the original to restore.
            savedFieldBackground = field.getBackground();
            field.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.ws_border_red));
            savedFieldTextColors = field.getTextColors();
            field.setTextColor(context.getResources().getColor(
                    R.color.black));
            // The arguments are left, top, right and bottom resource IDs, with 0 meaning none, so
            // only the right slot gets the error icon.
            field.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.error_exclamation, 0);
        }
        
        if (message != null) {
            message.setTextColor(Color.RED);
            message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * field must not be null here, unlike in highlightErrorField. Clearing all compound drawables
     * removes the error icon along with any other compound drawable the field had. The saved
     * background and colors are applied only if a highlight stored them, and they stay stored for
     * later resets.
     */
    public static void resetFieldToNormal(EditText field, TextView message) {
        field.setCompoundDrawables(null, null, null, null);
        if (savedFieldBackground != null) {
            field.setBackgroundDrawable(savedFieldBackground);
        }

        if (savedFieldTextColors != null) {
            field.setTextColor(savedFieldTextColors);
        }
        
        if (message != null) {
            // White text and GONE reverse the red, visible state set by highlightErrorField. The
            // label's own color is never saved, so it always ends up white.
            message.setTextColor(Color.WHITE);
            message.setVisibility(View.GONE);
        }
    }    

}
