/*
 * Builds and shows the PIN screens' alert dialogs and toasts, and styles input fields that hold an
 * error. A DialogID is turned into a title, a message and a button label, mostly through
 * getErrorMessage and values from StateManager and ConfigManager. An AlertDialog is then created
 * with the shared key listener and shown, and a failure to show is logged and turned into a null
 * return. Static state is shared by every caller: lastMsgID records the latest id, showImmediately
 * with pendingTitle and pendingMessage lets one overload capture the text instead of showing it,
 * and savedBackground and savedTextColors hold a field's original look between highlightErrorField
 * and resetFieldToNormal.
 */
package com.zenrivio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.Constants.ToastID;
import com.ixsarix.utils.SDK5Utils;

public class PINDisplayUtils
{
	/**
	 * Original background of a highlighted field, captured by the first highlightErrorField after
	 * a reset and cleared by resetFieldToNormal; null means nothing is saved.
	 */
	private static Drawable savedBackground = null;
	/**
	 * Original text colors, kept under the same capture-once, clear-on-reset rule as
	 * savedBackground.
	 */
	private static ColorStateList savedTextColors = null;

    /**
     * Shared key listener installed on each dialog built by displayMessage and displayOption;
     * createDialog does not attach it.
     */
    public static final OnKeyListener DISABLE_SEARCH_KEY = new SearchKeyListener();

	/**
	 * Set by displayMessage(Context, DialogID, OnClickListener) and displayOption to the id they
	 * were called with, before the dialog is built, so it holds that id even when showing fails
	 * and null is returned.
	 */
	public static DialogID lastMsgID = DialogID.OK;
	public static DialogID lastOpID = DialogID.OK;

    /**
     * Codes accepted by getBrandingElements; any other code makes it return 0.
     */
    public static final int BRANDING_SPLASH_BOT_LEFT = 1;
    public static final int BRANDING_ENTERPIN_BOT_LEFT = 2;

    /**
     * When false, displayMessage stores its title and message in pendingTitle and pendingMessage
     * instead of calling show(); only the capturing overload changes it, and it sets it back to
     * true right after its nested call.
     */
    private static boolean showImmediately = true;
    /**
     * Last captured title and message; they keep their values until the next capturing call, so
     * they are only current right after one.
     */
    private static String pendingTitle = "";
    private static String pendingMessage = "";

	private static final String TAG = "DisplayUtils";
	/**
	 * Creates an Alert dialog with the supplied message.
	 * 
	 * @param mContext
	 *            the Context to get resources and other information from
	 * @param errValue
	 *            the ID of the message to show inside the Alert dialog
	 * @param cl
	 *            a callback which is run when one of the buttons is pressed. Can be null.
	 * @return the created Alert dialog
	 */
	public static Dialog createDialog(Context mContext, DialogID errValue,
			OnClickListener cl) {
		// Title defaults to the app name and message to empty; ids without a case keep both, and
		// the dialog is returned without being shown.
		StateManager sm = StateManager.getInstance(mContext);
		String strName = sm.getAppName();
		String strMsg = "";

		// Unlike displayMessage, PIN_FORMAT_ERROR and PIN_CHANGE_MISMATCH get a title here but an
		// empty message.
		switch (errValue) {
            case PIN_FORMAT_ERROR:
                strMsg = "";
                strName = mContext.getString(R.string.ws_banner_error_message);
                break;
            case PIN_CHANGE_MISMATCH:
                strMsg = "";
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_MISMATCH:
                strMsg = mContext.getResources().getString(R.string.ws_change_pin_new_pins_match_error);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_FORMAT_ERROR:
                strMsg = mContext.getResources().getString(R.string.ws_pin_format_error_msg);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            default:
                break;
        }

		return new AlertDialog.Builder(mContext).setMessage(strMsg).setTitle(
				strName).setNeutralButton(R.string.ok,
				1, cl).create();
	}

	/**
	 * Creates and shows an Alert dialog for the given message ID.
	 * 
	 * @param mContext
	 *            the Context to get resources and other information from
	 * @param msgID
	 *            the ID of the message to show inside the Alert dialog
	 * @param cl
	 *            a callback which is run when the button is pressed. Can be null.
	 * @return the created Alert dialog, or null if showing it failed
	 */
	public static Dialog displayMessage(Context mContext, DialogID msgID,
			OnClickListener cl){
		Tracer.d(TAG, "Showing dialog - " + msgID.toString());
		lastMsgID = msgID;
		boolean bIsHTML = false;
		ConfigManager cm = ConfigManager.getInstance(mContext);
		StateManager sm = StateManager.getInstance(mContext);
		String strMsg = "";
		// Defaults kept by ids without a case: app-name title, empty message and an 'ok' button
		// label.
		String strName = sm.getAppName();
		int resNameId = R.string.ok;

		// Most cases take the message from getErrorMessage and only choose the title here;
		// PIN_TEMP_SENT and FORGOT_WS_PIN build their message themselves and switch the button
		// label to 'close'.
		switch (msgID) {
            case ERROR_NO_INTERNET:
                strMsg = getErrorMessage(mContext, msgID);
                strName = sm.getAppName();
                break;
            case PIN_FORMAT_ERROR:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getString(R.string.ws_banner_error_message);
                break;
            case PIN_INCORRECT:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_incorrect_title);
                break;
            case PIN_OLD_INCORRECT:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case PIN_CHANGE_MISMATCH:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_MISMATCH:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case CHANGE_PIN_FORMAT_ERROR:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_format_error_title);
                break;
            case PIN_TEMP_EXPIRED:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_temp_expired_title);
                break;
            case PIN_TEMP_INVALID_SIM:
                strMsg = getErrorMessage(mContext, msgID);
                strName = mContext.getResources().getString(R.string.ws_pin_temp_error);
                break;
            case PIN_TEMP_SENT:
                // Only this message is passed to the builder as HTML.
                bIsHTML = true;

                // The validity period is in milliseconds, as createNewTempPIN adds it to the clock
                // time; integer division by 60000 gives whole minutes, so 900000 becomes "15" and
                // 90000 is truncated to "1".
                String strMinutes = "" + cm.getLongConfig(Configuration.TEMP_PIN_VALIDITY_PERIOD)/60000;
                String buddiesList = StateManager.getInstance(mContext)
                        .getBuddyNamesAsString(true , false);

                // The template gets the buddy names first and the minute count second, matching
                // the array order.
                strMsg = com.ixsarix.utils.StringUtils.populateResourceString(
                        mContext.getResources().getString(R.string.ws_forgot_pin_temp_sent_msg),
                        new String [] {buddiesList, strMinutes});

                strName = mContext.getResources().getString(R.string.ws_forgot_pin_temp_sent_title);
                resNameId = R.string.close;
                break;
            case FORGOT_WS_PIN:
                // The address shown depends on account state: with the first account type, a dummy
                // account or a tablet uses the account email and a phone uses the phone email;
                // with the second type, tablets use the account email and phones the phone email;
                // with neither, SDK5Utils supplies the setup address.
                if(sm.hasMcAfeeAccount()) {
                    if (sm.isDummyMcAfeeAccount()) {
                        strMsg = sm.getMcAfeeAccountEmail();
                    } else {
                        if (sm.isTablet()) {
                            strMsg = sm.getMcAfeeAccountEmail();
                        } else {
                            strMsg = sm.getPhoneEmail();
                        }
                    }
                } else if (sm.hasIxsaRixAccount()) {
                    if (sm.isTablet()) {
                        strMsg = sm.getMcAfeeAccountEmail();
                    } else {
                        strMsg = sm.getPhoneEmail();
                    }
                } else {
                    strMsg = SDK5Utils.getSetupEmailAddress(mContext);
                }

                strName = mContext.getString(R.string.ws_activation_forgot_email_header_title);
                // The chosen address is placed into the forgot-PIN template, and the result
                // replaces strMsg.
                strMsg = com.ixsarix.utils.StringUtils.populateResourceString(mContext.getString(R.string.ws_pinmanager_forgot_pin_msg),
                        new String [] {strMsg});

                resNameId = R.string.close;
                break;
            default:
                break;
        }

		Tracer.d(TAG, "strMsg = " + strMsg);

		Dialog dlg = new AlertDialog.Builder(mContext).setMessage(strMsg, bIsHTML).setTitle(strName).setNeutralButton(
				resNameId, 1, cl).create();
		dlg.setOnKeyListener(DISABLE_SEARCH_KEY);

        // In capture mode show() is skipped, so the dialog is returned unshown and the text is
        // left in pendingTitle and pendingMessage; otherwise an exception from show() is logged
        // and null is returned.
        try {
            if (showImmediately){
                dlg.show();
            }
            else {
                pendingTitle = strName;
                pendingMessage = strMsg;
            }
        }
        catch(Exception ex) {
            Tracer.e(TAG, "exception raised ", ex);
            dlg = null;
        }
        
		return dlg;
	}

    /**
     * When doNotShow is false, the dialog is not shown; its title and message
     * are written into titleView and messageView instead.
     */
	public static Dialog displayMessage(Context mContext, DialogID msgID,
			OnClickListener cl, boolean doNotShow, TextView titleView, TextView
            messageView){
        // The nested call runs with showImmediately equal to doNotShow, and the flag goes back to
        // true afterwards so later plain calls show their dialogs.
        showImmediately = doNotShow;
        Dialog ret = displayMessage(mContext, msgID, cl);
        showImmediately = true;
        // Only when doNotShow is false did the nested call store this call's text, so it is copied
        // into the views then; a null titleView skips the copy, and messageView must be non-null
        // whenever titleView is.
        if(!doNotShow && titleView != null) {
            titleView.setText(pendingTitle);
            messageView.setText(pendingMessage);
        }
        return ret;
    }
	
	/**
	 * Shows a dialog with caller-supplied title and message and an 'ok' button reporting to cl;
	 * returns null when show() throws.
	 */
	public static Dialog displayMessage(Context mContext, String strName,
			String strMsg, OnClickListener cl) {
		Dialog dlg = new AlertDialog.Builder(mContext).setMessage(strMsg)
				.setTitle(strName).setNeutralButton(R.string.ok, 1, cl)
				.create();
		
		dlg.setOnKeyListener(DISABLE_SEARCH_KEY);
        
        try {
        	dlg.show();
        }
        catch(Exception ex) {
            Tracer.e(TAG, "exception raised ", ex);
            dlg = null;
        }
                
		return dlg;
	}
	
	
	/**
	 * Uses errorView as the dialog content with an 'ok' button and no listener. Unlike the other
	 * overloads, show() is not wrapped in a try, so an exception reaches the caller.
	 */
	public static AlertDialog displayMessage(Context mContext,  TextView errorView) {
		AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(errorView);
		builder.setNeutralButton(R.string.ok, 1, null);
		alertDialog = builder.create();
		alertDialog.setOnKeyListener(DISABLE_SEARCH_KEY);
		alertDialog.show();
		return alertDialog;
	}

	
    /**
     * Creates and shows an option dialog with a positive and a negative button.
     * 
     * @param mContext
     *            the Context to get resources and other information from
     * @param msgID
     *            the ID of the message the dialog is shown for
     * @param okID
     * 			  the ID of String to show in positive button
     * @param cancelID
     *            the ID of string to show in the cancel button
     * @param cl
     *            a callback which is run when one of the buttons is pressed
     * @return the created Alert dialog, or null if showing it failed
     */
    public static Dialog displayOption(Context mContext, DialogID msgID, int okID, int cancelID,
            OnClickListener cl)
    {
        Tracer.d(TAG, "Showing opiton dialog - " + msgID.toString());
        lastMsgID = msgID;
        ConfigManager.getInstance(mContext);
        StateManager sm = StateManager.getInstance(mContext);
        String strMsg = "";
        String strName = sm.getAppName();


        // No id has a case here, so every msgID gets an empty message and the app-name title; okID
        // and cancelID are string resource ids for the two button labels, and both buttons report
        // to cl.
        switch (msgID)
        {
            default:
                break;
        }

        Tracer.d(TAG, "strMsg = " + strMsg);

        Dialog dlg = new AlertDialog.Builder(mContext).setMessage(strMsg)
                .setTitle(strName)
                .setPositiveButton(okID, 1, cl)
                .setNegativeButton(cancelID, 1, cl)
                .create();
        
        dlg.setOnKeyListener(DISABLE_SEARCH_KEY);
        
        try {
        	dlg.show();
        }
        catch(Exception ex) {
            Tracer.e(TAG, "exception raised ", ex);
            dlg = null;
        }
        
        return dlg;

    }
	
	/**
	 * Wrapper for activity.showDialog(int) that logs any exception raised.
	 * @param act the activity to run the showDialog(int) on
	 * @param id the ID of the dialog to be shown
	 */
	public static void displayShowDialog(Activity act, final int id)
	{
            // Exceptions from Activity.showDialog are logged and swallowed, so the caller gets no
            // sign that the dialog did not appear.
            try {
                act.showDialog(id);
            }
            catch (Exception ex) {
                Tracer.e(TAG, "exception raised ", ex);
            }
	}
	
	
    /**
     * Shows the text from getToastMessage once as a long toast, without the repeater used by the
     * duration overloads.
     */
    public static void displayToast(Context mContext, ToastID toastID)
    {
    	Toast toast = ToastUtils.makeText(mContext, getToastMessage(mContext, toastID), Toast.LENGTH_LONG);
        toast.show();
    }
	 
	/**
	 * Resolves the id to its text and passes it, with duration, to the String overload.
	 */
	public static void displayToast(Context mContext, ToastID toastID, int duration)
	{
		displayToast(mContext, getToastMessage(mContext, toastID), duration);
	}
		 
	public static void displayToast(Context mContext, String toastString, int duration)
	{
		Tracer.d(TAG,"Showing a long toast, msg = " + toastString);
		Tracer.d(TAG,"Showing a long toast, duration = " + duration);
		// The toast is always created with LENGTH_LONG; the requested duration goes to
		// ToastRepeater together with the toast after it is first shown.
		Toast toast = ToastUtils.makeText(mContext, toastString, Toast.LENGTH_LONG);
		toast.show();
		new ToastRepeater(duration, toast).start();
	}
    	
    /**
     * Returns a drawable resource id for a branding slot: the build check in CommonPhoneUtils on
     * mfrId and produtID picks one of two drawable sets, and code picks the slot within it; a code
     * other than the two constants returns 0.
     */
    public static int getBrandingElements(int mfrId, int produtID, int code)
    {
        int useRId = 0;
        if(CommonPhoneUtils.isSonyEricssonBuild(mfrId, produtID))
        {
            switch(code)
            {
                case BRANDING_SPLASH_BOT_LEFT:
                    useRId = R.drawable.ws_se_splash_bottom_left;
                    break;
                case BRANDING_ENTERPIN_BOT_LEFT:
                    useRId = R.drawable.ws_se_enter_pin_bottom;
                    break;
            }
        }
        else
        {
            switch(code)
            {
                case BRANDING_SPLASH_BOT_LEFT:
                    useRId = R.drawable.ws_splash_bottom_left;
                    break;
                case BRANDING_ENTERPIN_BOT_LEFT:
                    useRId = R.drawable.ws_enter_pin_bottom;
                    break;
            }
        }
        return useRId;
    }

    /**
     * Maps an id to its error text for displayMessage; PIN_CHANGE_MISMATCH and any id without a
     * case give an empty string.
     */
    public static String getErrorMessage(Context mContext, DialogID errValue) {
        String strErr = "";

        switch (errValue) {
            case ERROR_NO_INTERNET:
                strErr = mContext.getResources().getString(R.string.ws_activation_sms_error_timeout);
                break;
            case PIN_FORMAT_ERROR:
                strErr = mContext.getResources().getString(R.string.ws_pin_format_error_msg);
                break;
            case PIN_INCORRECT:
                strErr = mContext.getResources().getString(R.string.ws_pin_incorrect_msg);
                break;
            case PIN_OLD_INCORRECT:
                strErr = mContext.getResources().getString(R.string.ws_change_pin_old_pin_incorrect);
                break;
            case PIN_CHANGE_MISMATCH:
                strErr = "";
                break;
            case CHANGE_PIN_MISMATCH:
                strErr = mContext.getResources().getString(R.string.ws_change_pin_new_pins_match_error);
                break;
            case CHANGE_PIN_FORMAT_ERROR:
                strErr = mContext.getResources().getString(R.string.ws_pin_format_error_msg);
                break;
            case PIN_TEMP_EXPIRED:
                strErr = mContext.getResources().getString(R.string.ws_pin_temp_expired_msg);
                break;
            case PIN_TEMP_INVALID_SIM:
                strErr = mContext.getResources().getString(R.string.ws_pin_temp_invalid_sim);
                break;
            default:
                break;
        }

        return strErr;
    }
    
    /**
     * Any id without a case in the switch returns the empty string.
     */
    public static String getToastMessage(Context mContext, ToastID toastID) {
        String toastStr = "";
        StateManager.getInstance(mContext).getAppName();
        switch(toastID) {
        default:
            break;
        }
        return toastStr;
    }
	

    /**
     * Marks an input as invalid: a red border, black text and an error icon on the right of
     * editField, plus red, visible text in txtField. Either view may be null.
     */
    public static void highlightErrorField(Activity act, EditText editField, TextView txtField)
    {
    	if(editField != null)
    	{
    		// Only the first highlight after a reset captures the originals, so a second highlight
    		// does not save the red border as the original; later highlights, on any field, keep
    		// those first values.
    		if(savedBackground == null)
    		{
    			savedBackground = editField.getBackground();
    		}
    		editField.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.ws_border_red));
    		if(savedTextColors == null)
    		{
    			savedTextColors = editField.getTextColors();
    		}
    		editField.setTextColor(act.getResources().getColor(R.color.black));
    		editField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_exclamation, 0);
    	}
    	
    	if(txtField != null)
    	{
    		txtField.setTextColor(Color.RED);
    		txtField.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Undoes highlightErrorField: removes the compound icons, restores the saved background and
     * colors, and hides txtField with white text. editField must be non-null; txtField may be
     * null.
     */
    public static void resetFieldToNormal(EditText editField, TextView txtField)
    {
        editField.setCompoundDrawables(null, null, null, null);
        // Restoring only what was saved means a reset without an earlier highlight leaves the
        // field's look unchanged, and clearing afterwards lets the next highlight capture fresh
        // originals.
        if(savedBackground != null)
        {
        	editField.setBackgroundDrawable(savedBackground);	
        	savedBackground = null;
        }
        
        if(savedTextColors != null)
        {
        	editField.setTextColor(savedTextColors);
        	savedTextColors = null;
        }
        
    	if(txtField != null)
    	{
    		txtField.setTextColor(Color.WHITE);
    		txtField.setVisibility(View.GONE);
    	}
    }
}
