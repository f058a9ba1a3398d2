/*
 * Builds an activation request and interprets its reply. The constructor chain fills the request
 * fields through populateKeysWithDefaultValues. parseServerResponse cuts a fixed-layout reply
 * string into response fields by position. isActivationSuccess and getDialogToShowOnFailure read
 * the su and fr results, and internalCommandExecution copies PINs, contact details, keys, sequence
 * numbers, subscription enums and the account id into RegPolicyManager and ConfigManager.
 * removeAckKeys clears the response fields again; every value travels as a string field keyed by a
 * Keys constant name.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.utils.NumberUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.exceptions.OverflowException;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.StringUtils;

import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Activation command.
 */
public class MActivateCommand extends RegistrationBaseCommand {
	public static final CommandCreator CREATOR = new MActivateCommandCreator();

	/**
	 * The second argument goes to the base constructor as the command name. The base constructor
	 * also runs populateKeysWithDefaultValues, so the request defaults are set as soon as this
	 * returns.
	 */
	protected MActivateCommand(Context ctxt, String szPassword) {
		super(ctxt, szPassword);
	}

	@Override
	public void execute() {

	}

	/**
	 * Returns error code
	 */
	public String getActivationErrorCode() {
		final String retVal = getField(MActivateCommand.Keys.fr.toString(), null);

		// Never returns null: a missing fr field gives an empty string.
		return retVal == null ? "" : retVal;
	}

	/**
	 * Returns DialogID to show on activation failure
	 */
	public Constants.DialogID getDialogToShowOnFailure() {
		final String errCode = getField(MActivateCommand.Keys.fr.toString(), null);
		// Digit codes must match exactly, while letter codes match in either case. A missing code,
		// or one not listed here such as "5" or "F", falls through to the unknown-error dialog.
		if (errCode == null)
		{
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		} else if (errCode.equals("1")) {
			return Constants.DialogID.ACTIVATION_ERROR_1_NOT_PROV_1;
		} else if (errCode.equals("2")) {
			return Constants.DialogID.ACTIVATION_ERROR_2_PIN_MISSING;
		} else if (errCode.equals("3")) {
			return Constants.DialogID.ACTIVATION_ERROR_3_INCORRECT_PIN;
		} else if (errCode.equals("4")) {
			return Constants.DialogID.ACTIVATION_ERROR_4_DUPLICATE_IMEI;
		} else if (errCode.equals("6")) {
			return Constants.DialogID.ACTIVATION_ERROR_6_SUB_EXP;
		} else if (errCode.equals("9")) {
			return Constants.DialogID.ACTIVATION_ERROR_9_MALFORMED_REQUEST;
		} else if (errCode.equalsIgnoreCase("A")) {
			return Constants.DialogID.ACTIVATION_ERROR_A_DUPLICATE_EMAIL;
		} else if (errCode.equalsIgnoreCase("B")) {
			return Constants.DialogID.ACTIVATION_ERROR_B_ISB_NO_RESP;
		} else if (errCode.equalsIgnoreCase("C")) {
			return Constants.DialogID.ACTIVATION_ERROR_C_DUPLICATE_SERVICE;
		} else if (errCode.equalsIgnoreCase("D")) {
			return Constants.DialogID.ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS;
		} else if (errCode.equalsIgnoreCase("E")) {
			return Constants.DialogID.ACTIVATION_ERROR_E_DEVICE_FRIENDLY_NAME_EXISTS;
		} else if (errCode.equalsIgnoreCase("G")) {
			return Constants.DialogID.ACTIVATION_ERROR_G_ACTCODE_WRONG_EMAIL;
		} else if (errCode.equalsIgnoreCase("J")) {
			return Constants.DialogID.ACTIVATION_ERROR_J_AUTHENTICATION_FAILED;
		} else if (errCode.equalsIgnoreCase("K")) {
			return Constants.DialogID.ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT;
		} else if (errCode.equalsIgnoreCase("L")) {
			return Constants.DialogID.ACTIVATION_ERROR_L_DUPLICATE_IMEI;
		} else if (errCode.equalsIgnoreCase("M")) {
			return Constants.DialogID.ACTIVATION_ERROR_M_PIN_LOCKED_OUT;
		} else {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}
	}

	/**
	 * Returns WS PIN if set at server
	 */
	public String getWSPIN() {
		return getField(MActivateCommand.Keys.ph.toString());
	}

	/**
	 * Performs actions specific to MActivateCommand after server returns
	 * success
	 */
	@Override
	public void internalCommandExecution() {
		final RegPolicyManager rp = RegPolicyManager.getInstance(mContext);

		final ConfigManager configMgr = ConfigManager.getInstance(mContext);

        // The master PIN, user PIN, number and email below are stored only when non-empty, so a
        // reply that omits one keeps the value stored earlier.
        final String ppin = this.getField(MActivateCommand.Keys.mp.toString());
        if (!TextUtils.isEmpty(ppin)) {
            rp.setMasterPIN(ppin);
        }

        String pin = this.getField(MActivateCommand.Keys.p.toString());
		final String num = this.getField(MActivateCommand.Keys.pn.toString());
		String email = this.getField(MActivateCommand.Keys.ae.toString());

		if (!StringUtils.isNullOrEmpty(pin)) {
			rp.setUserPIN(pin);
		}

		if (!StringUtils.isNullOrEmpty(num)) {
			String retNum = num.trim();
			// The number gets a leading '+' and loses its hyphens, e.g. " 91-98765" trims to
			// "91-98765", becomes "+91-98765" and is stored as "+9198765".
			if (retNum.charAt(0) != '+') {
				retNum = "+" + retNum;
			}
			Tracer.d("MActivateCommand", "Return num - " + retNum + " len - "
					+ retNum.length());
			rp.setActivationNumber(retNum.replace("-", ""));
		}

		if (!StringUtils.isNullOrEmpty(email)) {
			rp.setUserEmail(email);
			// This runs after the number step, so on a tablet the email replaces any activation
			// number just stored.
			if (rp.isTablet()) {
				rp.setActivationNumber(email);
				rp.setEmailUsername();
			}
		}

		// If setting the key id throws UseConfigSpecificMethod, the key and both sequence numbers
		// are skipped. An OverflowException on the client number skips the server number too, but
		// the key stays set.
		try {
			configMgr.setConfig(ConfigManager.Configuration.ENC_KEY_ID, this
					.getField(MActivateCommand.Keys.ki.toString()));
			configMgr.setConfig(ConfigManager.Configuration.ENC_KEY, this
					.getField(MActivateCommand.Keys.sk.toString()));
			Tracer.d("MActivateCommand", "Enc key updated");

			try {
				configMgr.setClientSeqNumber(NumberUtils
						.GetIntFromBaseNumberString(this.getField(MActivateCommand.Keys.cs
								.toString())));
				configMgr.setServerSeqNumber(NumberUtils
						.GetIntFromBaseNumberString(this.getField(MActivateCommand.Keys.ss
								.toString())));
			} catch (OverflowException e) {
				Tracer.e("MActivateCommand", "Setting seq number ", e);
			}
		} catch (UseConfigSpecificMethod e) {
			Tracer.e("MActivateCommand", "", e);
		}

		// The WS PIN from ph becomes the user PIN only on a tablet and only when the reply had no
		// p field at all; an empty p does not trigger this.
		if (rp.isTablet() && pin == null) {
			pin = this.getField(MActivateCommand.Keys.ph.toString(), null);
			if (pin != null) {
				rp.setUserPIN(pin);
			}
		}

		final String mssenums = this.getField(MActivateCommand.Keys.ucs.toString());
		if (!StringUtils.isNullOrEmpty(mssenums)) {
			// ucs holds four comma-separated integers in the order free, trial, paid, display,
			// e.g. "1,2,3,4". They are stored one by one, so a bad or missing third token keeps
			// the first two and drops the rest.
			final StringTokenizer strtok = new StringTokenizer(mssenums, ",");
			try {
				configMgr
						.setIntegerConfig(
								ConfigManager.Configuration.MSS_FREE_ENUM,
								Integer.parseInt(strtok.nextToken()));
				configMgr
						.setIntegerConfig(
								ConfigManager.Configuration.MSS_TRIAL_ENUM,
								Integer.parseInt(strtok.nextToken()));

				configMgr
						.setIntegerConfig(
								ConfigManager.Configuration.MSS_PAID_ENUM,
								Integer.parseInt(strtok.nextToken()));

				configMgr
						.setIntegerConfig(
								ConfigManager.Configuration.MSS_DISPLAY_ENUM,
								Integer.parseInt(strtok.nextToken()));

			} catch (NumberFormatException e) {
				Tracer.e("MActivateCommand", "Error in parsing mss enums", e);
			} catch (NoSuchElementException e) {
				Tracer.e("MActivateCommand", "Error in parsing mss enums", e);
			}

		}

		if (configMgr
				.getBooleanConfig(ConfigManager.Configuration.PAYMENT_ENABLED)) {
			// The lt and sl strings are passed on together with the server-derived current time,
			// and only when payments are enabled.
			final long localTime = rp.getCurrentTimeFromServer();

			ConfigManager.getInstance(mContext)
					.handleServerSubscriptionInformation(
							getField(MActivateCommand.Keys.lt.toString()),
							getField(MActivateCommand.Keys.sl.toString()), localTime);
		}

		final String ebizAcctId = this.getField(MActivateCommand.Keys.maid.toString());
		if (ebizAcctId != null) {
			// An account id of two characters or fewer is ignored.
			if (ebizAcctId.length() > 2) {
				rp.setEBizAccountID(ebizAcctId);
			}
		}

	}

	public boolean isActivationSuccess() {
		// Only the exact value "1" counts as success; a missing su or any other value is failure.
		final String success = getField(MActivateCommand.Keys.su.toString());

		if (success == null) {
			return false;
		} else {
			return success.equals("1");
		}

	}

	/**
	 * Parses server response
	 * 
	 * @param szInfo
	 *            - server response
	 */
	public void parseServerResponse(String szInfo) {
		// A reply shorter than three characters is recorded as failure with reason 9, which
		// getDialogToShowOnFailure maps to the malformed-request dialog.
		if (szInfo.length() < 3) {
			addField(MActivateCommand.Keys.su.toString(), "0");
			addField(MActivateCommand.Keys.fr.toString(), "9");
		} else {
			// The reply is positional: values come in this order, each preceded by its key, and
			// each must have the width found at the same index in fieldLens.
			final MActivateCommand.Keys[] fields = { MActivateCommand.Keys.su,
					MActivateCommand.Keys.fr, MActivateCommand.Keys.ki,
					MActivateCommand.Keys.sk, MActivateCommand.Keys.ss,
					MActivateCommand.Keys.cs, MActivateCommand.Keys.ph,
					MActivateCommand.Keys.lt, MActivateCommand.Keys.sl,
					MActivateCommand.Keys.ucs, MActivateCommand.Keys.payt,
					MActivateCommand.Keys.maid };

			// Widths pair with fields by index, e.g. sk is 32 characters and ph is 40. ucs may run
			// longer, and maid, the last field, takes whatever is left.
			final int[] fieldLens = { 1, 1, 4, 32, 3, 3, 40, 1, 3, 7, 1, 11 };
			String toParse = null;
			int argLengths = 9;

			if (szInfo.substring(0, 10).equalsIgnoreCase("mtactivate")) {
				argLengths = 10;
			}

			// After the increment the name length includes its trailing space. A 9-character name
			// gives a cut at 10 + 1 + 2 + 1 = 14, and mtactivate, matched case-insensitively,
			// gives 15.
			argLengths++;
			// skip the command name, " -su " and land on the first value
			toParse = szInfo.substring(argLengths + 1
					+ MActivateCommand.Keys.su.toString().length() + 1);

			for (int i = 0; i < fields.length; ++i) {
				try {
					// When su is 0 and fr is c in either case, the reply carries a server URL
					// instead of keys. The text after "-surl" up to the next " -" is stored as
					// surl and parsing stops.
					if (i == 2
							&& "0"
									.equals(getField(MActivateCommand.Keys.su.toString(), null))
							&& "c".equalsIgnoreCase(getField(MActivateCommand.Keys.fr.toString(),
									null))) {

						toParse = toParse.substring(toParse.indexOf(
								"-surl", 0) + 5);
						toParse = toParse.substring(0, toParse.indexOf(" -"));
						addField(MActivateCommand.Keys.surl.toString(), toParse);
						break;
					}

					int argLen = fieldLens[i];
					int endIndex = argLen;
					// A remainder shorter than the expected width ends parsing, and an su of 1 is
					// downgraded to failure with reason 9. The last field, maid, may be short and
					// then takes the remainder.
					if (toParse.length() < argLen) {
						if (i < (fields.length - 1)) {
							if (getField(MActivateCommand.Keys.su.toString()).equals("1")) {
								addField(MActivateCommand.Keys.su.toString(), "0");
								addField(MActivateCommand.Keys.fr.toString(), "9");
							}
							break;
						} else {
							argLen = toParse.length();
							endIndex = argLen;
						}
					}

					String szValToSet = null;
					// ucs has a variable width: if the next space lies beyond its 7 characters,
					// the value runs up to that space, e.g. "10,20,30,40 -payt" gives
					// "10,20,30,40". Otherwise exactly 7 characters are taken.
					if ((fields[i].toString().compareToIgnoreCase("ucs") == 0)
							&& ((endIndex = toParse.indexOf(" ")) > argLen)) {
						szValToSet = toParse.substring(0, endIndex);
					} else {
						endIndex = argLen;
						szValToSet = toParse.substring(0, argLen);
					}

					Tracer.d("MActivateCommand", "Key - " + fields[i].toString()
							+ " parsed");
					addField(fields[i].toString(), szValToSet);
					if (i < (fields.length - 1)) {
						// skip the value, " -" and the next key name
						endIndex++;
						// For a value of width w followed by key k, the cut is w + 1 + 1 + len(k)
						// + 1, e.g. 6 after su, which skips "1 -fr ".
						toParse = toParse.substring(endIndex + 1
								+ fields[i + 1].toString().length() + 1);
					}
				} catch (Exception e) {
					// A failure on one field is logged and the loop goes on to the next field with
					// the text left as it was.
					Tracer.e("MActivateCommand", "exception ", e);
				}

			}

		}
	}

	/**
	 * Populates the keys with default values.
	 */
	@Override
	public void populateKeysWithDefaultValues() {
		// Runs from the base constructor, where only mContext has been set so far. A
		// UseConfigSpecificMethod from any config read skips every field after it.
		try {
			final ConfigManager configMgr = ConfigManager.getInstance(mContext);
			addField(MActivateCommand.Keys.ver.toString().toLowerCase(),
					CommonPhoneUtils.getApplicationVersion(mContext));

			// Unless branding forces a locale from the string table, the locale is the language
			// plus the country when there is one, e.g. "en-US", otherwise just "en".
			final String country = Locale.getDefault().getCountry();
			String lang = null;
			if (configMgr
					.getBooleanConfig(ConfigManager.Configuration.FORCE_LANG_AND_BRANDING)) {
				lang = configMgr.getLocaleFromStringtable();
			} else {
				lang = Locale.getDefault().getLanguage();
				if (country.length() > 0) {
					lang = lang + "-" + country;
				}
			}
			Tracer.d("MActivateCommand",
					"FORCE_LANG_AND_BRANDING is true: " + lang);
			addField(MActivateCommand.Keys.lo.toString().toLowerCase(), lang);
			addField(
					MActivateCommand.Keys.m.toString().toLowerCase(),
					ConfigManager.getInstance(mContext)
							.getDeviceTypeID());

			addField(MActivateCommand.Keys.vid.toString().toLowerCase(), configMgr
					.getConfig(ConfigManager.Configuration.VENDOR_ID).getValue());
			addField(MActivateCommand.Keys.rid.toString().toLowerCase(), configMgr
					.getConfig(ConfigManager.Configuration.RELEASE_ID).getValue());

			addField(MActivateCommand.Keys.pc.toString().toLowerCase(), "1");

			final String pOperator = CommonPhoneUtils.getOperatorName(mContext);
			// Operator names of two characters or fewer are not sent.
			if (pOperator.length() > 2) {
				addField(MActivateCommand.Keys.on.toString().toLowerCase(), pOperator);
			}

			final RegPolicyManager rp = RegPolicyManager.getInstance(mContext);
			// The registration SKU comes from the tablet setting or the phone setting, depending
			// on the device type.
			if (rp.isTablet()) {
				addField(
						MActivateCommand.Keys.rws.toString(),
						configMgr
								.getStringConfig(ConfigManager.Configuration.EBIZ_REGWIZSKU_TAB));
			} else {
				addField(
						MActivateCommand.Keys.rws.toString(),
						configMgr
								.getStringConfig(ConfigManager.Configuration.EBIZ_REGWIZSKU_PHONE));
			}

		} catch (UseConfigSpecificMethod e) {
			Tracer.e("MActivateCommand", "populateKeysWithDefaultValues()", e);
		}

	}

	public void removeAckKeys() {
		// Removes every field parseServerResponse can set, surl included, so the request fields
		// stay and the response values are dropped.
		final MActivateCommand.Keys[] ackKeys = { MActivateCommand.Keys.su,
				MActivateCommand.Keys.fr, MActivateCommand.Keys.ki,
				MActivateCommand.Keys.ss, MActivateCommand.Keys.cs,
				MActivateCommand.Keys.sk, MActivateCommand.Keys.ph,
				MActivateCommand.Keys.lt, MActivateCommand.Keys.sl,
				MActivateCommand.Keys.ucs, MActivateCommand.Keys.surl,
				MActivateCommand.Keys.payt, MActivateCommand.Keys.maid };
		for (final MActivateCommand.Keys element : ackKeys) {
			removeField(element.toString());
		}

	}

	public String smsCommandAck() {
		return "";
	}

    /**
     * Enum to store keys for MActivateCommand
     */
    public enum Keys {
	
    	/**
    	 * Constant names serve as field keys through toString(), so renaming a constant changes
    	 * the key on the wire.
    	 */
    	p, // pin code
    	ver, // version
    	f,
    	s,
    	m, // device type
    	vid, // vendor id
    	rid, // release id
    	mp, // MasterPin
    	pn, // phone number
    	bld,
    	mc,
    	asp,
    	dt,
    	dc,
    	mcc,
    	dfn,
    	lo, // locale
    	tel,
    	ac,
    	ae, // Account Email ID (Activation Email)
    	pw,
    	at,
    	ws,
    	rws, // RegWizSKU
    	ipid,
    	mig,
    	email,
    	e, 
    	su, // Success: 1 or Failure: 0 for receive activation response.
    	fr, // Failure reason
    	ki, // Key ID
    	ss, // Server Seq Num
    	cs, // Client Seq Num
    	sk, // Secret Key
    	ph, // WS PIN
    	lt,
    	sl,
    	ucs, // MSS enums, in order: free, trial, paid, display
    	surl, // server url
    	ack_pn,
    	sd,
    	on, // operator name
    	bid,
    	pc,
    	maid, // eBiz account id
    	payt,
    	sdate,
    	lc,
    	;
	
    }
}
