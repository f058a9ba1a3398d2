package com.ixsarix.network;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Vector;

public class SMSManager {
	/**
	 * SmsSendThread locks on this, so sends from all threads go out one at a time.
	 */
	public static Object syncObj = new Object();

	/**
	 * Drops the leading '+' and adds the international prefix. For example, "+441234" becomes the
	 * prefix followed by "441234".
	 */
	private static String toInternationalNumber(final Context context, final String number) {
		// we need to trim the +sign
		final String to = number.substring(1);
		String countryPrefix = CommonPhoneUtils.getInternationalPrefix(context);
		countryPrefix += to;
		return countryPrefix;
	}

	/**
	 * Removes exactly countryCode.length() characters. With country "+1", the number "+15551234"
	 * becomes the local prefix followed by "5551234".
	 */
	private static String toLocalNumber(final Context context, final String number,
		final String countryCode) {
		// strip off the country code
		final String to = number.substring(countryCode.length());
		String localPrefix = CommonPhoneUtils.getLocalPrefix(context, countryCode);
		localPrefix += to;
		return localPrefix;
	}

	/**
	 * Resends the SMS intents stored in the StateManager.
	 */
	public static void resendStoredSMS(final Context context) {
		try {
			// get the stored Intents, clear the stored list, then send each again
			final Vector<Intent> smsList = StateManager.getInstance(context).getStoredSMS();
			// Clearing before sending means each stored intent is sent at most once per call.
			// Failures inside the send threads do not reach the catch below.
			StateManager.getInstance(context).resetStoredSMS();
			for (int i = 0; i < smsList.size(); i++) {
				sendSMS(context, smsList.elementAt(i));
			}
		} catch (final Exception exception) {
			// clear the stored list on failure as well
			StateManager.getInstance(context).resetStoredSMS();
			Tracer.e("SMSManager", "Error in resending stored SMS", exception);
		}
	}

	public static void sendSMS(final Context context, final Intent intentObj) {
		final SmsSendThread smsSendThread = new SmsSendThread(context, intentObj);
		smsSendThread.start();
	}

	public static void sendSMS(final String message, String to, final Context context,
		final boolean deleteIt) {
		// Null targets and targets shorter than two characters are dropped without notice.
		if ((to == null) || (to.length() < 2)) {
			return;
		}
		if (to.equals("allbuddies")) {
			CommonPhoneUtils.sendMessageToAllBuddies(context, message);
			return;
		}

		Tracer.d("SMSManager", "SMS being sent to before prefixes - " + to);

		final String country = CommonPhoneUtils.getCountryCode(context);

		Tracer.d("SMSManager", "Country code is " + country);

		// Only numbers starting with '+' are rewritten; all others are sent as given.
		if (to.charAt(0) == '+') {
			if (to.startsWith(country) == true) {
				to = toLocalNumber(context, to, country);
			} else {
				to = toInternationalNumber(context, to);
			}
		}
		final Intent intent = QuaveVexIntents.SEND_SMS.getIntentObj(context);
		intent.putExtra("com.ixsarix.sms.address", to);
		intent.putExtra("com.ixsarix.sms.body", message);
		intent.putExtra("com.ixsarix.sms.delete", deleteIt);
		// The first attempt is retry 1. SmsSendThread puts 2 into the resend intent.
		intent.putExtra("com.ixsarix.sms.retries", 1);

		sendSMS(context, intent);
	}
}
