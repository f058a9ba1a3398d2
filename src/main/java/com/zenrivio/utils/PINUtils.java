/*
 * Creates, checks and resets PINs, and maps check results to dialog ids. verifyPINFormat screens
 * the entered text, verifyPIN then compares its SHA-1 digest with the stored user, temporary and
 * master values from StateManager, and convertPIN_CHECKToDialogID turns the result into the
 * DialogID that PINDisplayUtils shows. generateAndSendTempPIN checks the SIM, has createNewTempPIN
 * store a random six-digit PIN with an expiry, texts it to the buddies and reports through a
 * dialog. The country-code set used by isLegalRequirementOn is built on first use and kept in a
 * static field.
 */
package com.zenrivio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.encryption.EncryptionManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PINUtils
{
	/**
	 * FORMAT_OK comes only from verifyPINFormat; verifyPIN passes its other format results
	 * straight through.
	 */
	public enum PIN_CHECK
	{
		CORRECT_PIN,
		WRONG_PIN,
		FORMAT_ERROR,
		FORMAT_OK,
		TEMP_PIN_EXPIRED,
		TEMP_PIN_CORRECT, 
        CORRECT_SMS_PIN
	};
	
    
    
    /**
     * Filled by isLegalRequirementOn and null until the first call made with the config flag on.
     */
    private static Set<String> legalMccs = null;

	/**
	 * Each digit is an independent SecureRandom draw from 0 to 9, so leading zeros are kept, e.g.
	 * len 6 may give "041937"; len 0 or less gives an empty string.
	 */
	private static String generateRandomDigits(int len)
	{
		Random rnd = new SecureRandom();
		String str = "";
		for(int i=0; i<len ; i++)
		{
			int val = rnd.nextInt(10);
			str += val;
		}
		return str;
	}
	
	/**
	 * Builds a six-digit string the same way as generateRandomDigits(6), drawing every digit from
	 * a new SecureRandom.
	 */
	private static String generatePinFromSeed(long seed) {
	    String newPin = "";
	    Random rnd = new SecureRandom();
	    for(int i=0; i<6 ; i++)
        {
            int val = rnd.nextInt(10);
            newPin += val;
        }
	    
	    return newPin;
	}

	/**
	 * CORRECT_PIN and TEMP_PIN_CORRECT both map to PIN_CORRECT, so the dialog cannot tell them
	 * apart; a value without a case stays OK.
	 */
	public static DialogID convertPIN_CHECKToDialogID(PIN_CHECK pinRes)
	{
		DialogID resID = DialogID.OK;
		switch (pinRes)
		{
			case CORRECT_PIN :
				resID = DialogID.PIN_CORRECT;
				break;
				
			case WRONG_PIN :
				resID = DialogID.PIN_INCORRECT;
				break;

			case FORMAT_ERROR :
				resID = DialogID.PIN_FORMAT_ERROR;
				break;

            // CORRECT_SMS_PIN is reported as PIN_SMS_NOT_ACCEPTED.
            case CORRECT_SMS_PIN:
                resID = DialogID.PIN_SMS_NOT_ACCEPTED;
                break;
				
			case FORMAT_OK :
				resID = DialogID.PIN_FORMAT_OK;
				break;
				
			case TEMP_PIN_EXPIRED :
				resID = DialogID.PIN_TEMP_EXPIRED;
				break;
				
			case TEMP_PIN_CORRECT :
				resID = DialogID.PIN_CORRECT;
				break;
            default:
                break;
		}
		return resID;
	}
	

	
	public static String createNewTempPIN(Context mContext) {
	    // The current time in milliseconds is the base of the expiry: with a period of 900000 and
	    // a start time T, the PIN is stored as valid until T + 900000, which verifyPIN compares
	    // with the clock.
	    long refTime = Calendar.getInstance().getTime().getTime();
	    String newPin = generatePinFromSeed(refTime);

	    StateManager sm = StateManager.getInstance(null);
	    sm.setTempPIN(newPin, refTime +
	            ConfigManager.getInstance(mContext).getLongConfig(Configuration.TEMP_PIN_VALIDITY_PERIOD));
	    
	    return newPin;
	}

	public static void emailResetPin(Context mContext, Activity activity) {
	    // Both sequence counters are set to 0 before the RESETPASSWORD command is created and
	    // sent.
	    ConfigManager.getInstance(mContext).setServerSeqNumber(0);
	    ConfigManager.getInstance(mContext).setClientSeqNumber(0);

	    Command cmdResetPassword = CommandManager.getInstance(activity).createCommand("RESETPASSWORD");
	    StateManager sm = StateManager.getInstance(mContext);
	    // Only non-tablet devices attach the activation phone number as the "ph" field.
	    if (!sm.isTablet()) {
	        cmdResetPassword.putField("ph", sm.getActivationPhoneNumber());
	    }
	    CommandManager.getInstance(activity).sendCommand(cmdResetPassword, null);
	}

	public static void generateAndSendTempPIN(Context mContext, DialogInterface.OnClickListener listener) {
	    String imsi = CommonPhoneUtils.getCurrentIMSI(mContext);
	    // Unless the SIM is ready and the IMSI is longer than two characters, the invalid-SIM
	    // dialog is shown and no PIN is created or sent.
	    if (!CommonPhoneUtils.isSIMReady(mContext) || imsi == null || imsi.length() <= 2) {
	        PINDisplayUtils.displayMessage(mContext, DialogID.PIN_TEMP_INVALID_SIM, listener);
	        return;
	    }

	    // The PIN and its expiry are stored before the SMS goes out, so verifyPIN can accept it as
	    // soon as a buddy receives it.
	    String newPin = createNewTempPIN(mContext);

	    // The SMS template gets the app name, the validity period in whole minutes (milliseconds /
	    // 60000) and the new PIN, in that order; the PIN_TEMP_SENT dialog afterwards shows the
	    // same minute count.
	    CommonPhoneUtils.sendMessageToAllBuddies(mContext, com.ixsarix.utils.StringUtils.populateResourceString(
	            mContext.getResources().getString(R.string.ws_pin_temp_send_sms_body),
                new String [] {
	                    StateManager.getInstance(mContext).getAppName(),
	                    "" + ConfigManager.getInstance(mContext).getLongConfig(Configuration.TEMP_PIN_VALIDITY_PERIOD)/60000,
	                    newPin}
	            ));

	    PINDisplayUtils.displayMessage(mContext, DialogID.PIN_TEMP_SENT, listener);

	}
	
	public static String generateMasterPIN()
	{
		return generateRandomDigits(6);
	}
	
	/**
	 * True only when the legal-requirement config flag is on and the MCC from StateManager is in
	 * the fixed set; with the flag off, the set is not built.
	 */
	public static boolean isLegalRequirementOn(Context mContext) {
		if (!ConfigManager.getInstance(mContext).getBooleanConfig(Configuration.LEGAL_REQUIREMENT_FLAG)) {
			return false;
		}

		// Built once and reused; a code added twice is stored once by the HashSet.
		if (legalMccs == null) {
			legalMccs = new HashSet<String>();
			legalMccs.add("274");
			legalMccs.add("244");
			legalMccs.add("272");
			legalMccs.add("238");
			legalMccs.add("204");
			legalMccs.add("270");
			legalMccs.add("268");
			legalMccs.add("647");
			legalMccs.add("288");
			legalMccs.add("290");
			legalMccs.add("362");
			legalMccs.add("363");
			legalMccs.add("234");
			legalMccs.add("208");
			legalMccs.add("742");
			legalMccs.add("547");
			legalMccs.add("340");
			legalMccs.add("340");
			legalMccs.add("546");
			legalMccs.add("647");
			legalMccs.add("308");
			legalMccs.add("543");
			legalMccs.add("202");
			legalMccs.add("230");
			legalMccs.add("246");
			legalMccs.add("278");
			legalMccs.add("293");
			legalMccs.add("284");
			legalMccs.add("242");
			legalMccs.add("240");
			legalMccs.add("235");
			legalMccs.add("262");
			legalMccs.add("206");
			legalMccs.add("232");
			legalMccs.add("214");
			legalMccs.add("222");
			legalMccs.add("295");
			legalMccs.add("248");
			legalMccs.add("247");
			legalMccs.add("216");
			legalMccs.add("260");
			legalMccs.add("231");
			legalMccs.add("226");
			legalMccs.add("228");
			legalMccs.add("505");
		}

		String mcc = StateManager.getInstance(mContext).getMCC();
		return legalMccs.contains(mcc);
	}
	
	/**
	 * Replaces the value after the first "-p " and after the first "-pw " with six asterisks, up
	 * to the next space or the end, e.g. "cmd -u u1 -p abc -x" becomes "cmd -u u1 -p ****** -x".
	 * "-pw " does not contain "-p ", so the two searches find different flags.
	 */
	public static String maskInformation(String strCmd) {

		int ndx = strCmd.indexOf("-p ");
		if (ndx != -1) {
			ndx += 3;
			int ndx2 = strCmd.indexOf(" ", ndx);
			strCmd = strCmd.substring(0, ndx) + "******"
					+ (ndx2 == -1 ? "" : strCmd.substring(ndx2));
		}

		ndx = strCmd.indexOf("-pw ", 0);
		if (ndx != -1) {
			ndx += 4;
			int ndx2 = strCmd.indexOf(" ", ndx);
			strCmd = strCmd.substring(0, ndx) + "******"
					+ (ndx2 == -1 ? "" : strCmd.substring(ndx2));
		}
		return strCmd;
	}
	
	/**
	 * Stores the PIN only when verifyPINFormat returns FORMAT_OK; otherwise nothing changes and
	 * false is returned.
	 */
	public static boolean setUserPIN(String newPin) {
		if(verifyPINFormat(newPin) != PIN_CHECK.FORMAT_OK)
		{
			return false;
		}
		
		StateManager.getInstance(null).setUserPIN(newPin);
		
		return true;
	}
	
	public static PIN_CHECK verifyPIN(String passed)
	{
		PIN_CHECK result;
		
		result = verifyPINFormat(passed);

		if(result != PIN_CHECK.FORMAT_OK)
		{
			return result;
		}
		
		StateManager sm = StateManager.getInstance(null);
		
		// The entry's SHA-1 digest is compared with the user PIN, then the temporary PIN, then the
		// master PIN; the first match decides, so an entry equal to the user PIN never reaches the
		// expiry check.
		String hashed = EncryptionManager.SHA1(passed);
		
		if(hashed.compareTo(sm.getUserPIN()) == 0)
		{
			result = PIN_CHECK.CORRECT_PIN;
		}
		else
		{
			if(hashed.compareTo(sm.getTempPIN()) == 0)
			{
				
				// Valid only while the stored expiry is strictly later than now; at or past it,
				// the match yields TEMP_PIN_EXPIRED.
				if(sm.getTempPINValidTill() > Calendar.getInstance().getTime().getTime())
				{
					result = PIN_CHECK.TEMP_PIN_CORRECT;
				}
				else
				{					
					result = PIN_CHECK.TEMP_PIN_EXPIRED;
				}
			}
			else
			{
				// A master PIN match is reported as TEMP_PIN_CORRECT, not CORRECT_PIN.
				if(hashed.compareTo(sm.getMasterPIN()) == 0)
				{
					result = PIN_CHECK.TEMP_PIN_CORRECT;
				}
				else
				{
					result = PIN_CHECK.WRONG_PIN;
				}
			}
		}
		
		return result;
	}
	
	public static PIN_CHECK verifyPINFormat(String entered)
	{
		PIN_CHECK result;
		try
		{
			// Null, empty and non-numeric text, and digit strings too long for an int, end in
			// FORMAT_ERROR, e.g. "12a456".
			Integer.parseInt(entered);
		}
		catch(Exception e)
		{
			return PIN_CHECK.FORMAT_ERROR;
		}
		
		int PIN_LEN = 6;
		
		// A numeric entry of the wrong length is reported as WRONG_PIN, not FORMAT_ERROR:
		// "1234567" parses but has 7 characters.
		if(entered.length() != PIN_LEN )
		{
			return PIN_CHECK.WRONG_PIN;
		}
		
		result = PIN_CHECK.FORMAT_OK;
		
		return result;
	}


}
