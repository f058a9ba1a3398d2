/*
 * Builds an account check request and reads its reply. populateKeysWithDefaultValues fills asp and
 * dt, and populateKeysFromJson copies a JSON reply into the fields. The err field then drives
 * isCommandSuccess, getError and getDialogToShowOnFailure. saveAccountCredentials turns the mfe,
 * mfed and ws replies into bit flags in RegPolicyManager, which the has* methods read back, so
 * those reflect what was last saved rather than the current fields.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.Constants;
import org.json.JSONObject;

/**
 * It checks which accounts the user already has.
 */
public class CheckAccountCommand extends RegistrationBaseCommand {

	public static final CommandCreator CREATOR = new CheckAccountCommandCreator();
	/**
	 * Distinct bits that saveAccountCredentials ORs together; a reply with mfe and ws both "1"
	 * stores 0x101.
	 */
	private static final int MCAFEE_ACCOUNT_FLAG = 0x01;
	private static final int MCAFEE_ACCOUNT_FLAG_WITH_DUMMY_PASSWORD = 0x10;
	private static final int WS_ACCOUNT_FLAG = 0x100;

	public CheckAccountCommand(Context context, String hsProxyServer) {
		super(context,hsProxyServer);
		setAddToCommandQueue(false);
		Tracer.d("CheckAccountCmd ", "commandCreated ");
	}

	@Override
	public void populateKeysWithDefaultValues() {
		putField(CheckAccountCommand.Keys.asp.toString(), ConfigManager
				.getInstance(mContext)
				.getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR));

		// Device type: 1 for phone, 2 for tablet
		int dt = RegPolicyManager.getInstance(mContext).isTablet() ? 2 : 1;

		// Stored as text, so dt is "2" on a tablet and "1" otherwise.
		putField(CheckAccountCommand.Keys.dt.toString(), Integer.toString(dt));

	}

	@Override
	protected void internalCommandExecution() {

	}

	public void populateKeysFromJson(String json) {
		CheckAccountCommand.Keys[] keys = CheckAccountCommand.Keys.values();
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			for (CheckAccountCommand.Keys key : keys) {
				// optString falls back to the field's current value, so keys missing from the
				// reply keep what they held; invalid JSON throws before the loop and leaves every
				// field as it was.
				addField(key, obj.optString(key.name(), getField(key.name())));
			}
		} catch (Exception e) {
			// Don't care.
		}
	}

	/**
	 * Checks the raw reply rather than the stored fields: true only when err reads as an int equal
	 * to 0, while malformed JSON or a missing or non-numeric err gives false.
	 */
	public boolean isCommandSuccess(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			int err = obj.getInt(CheckAccountCommand.Keys.err.toString());
			if (err == 0) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	public void execute() {

	}

	/**
	 * Maps err codes "1" to "6" to dialogs, e.g. "2" gives the duplicate IMEI dialog; null or any
	 * other value gives the unknown error.
	 */
	public Constants.DialogID getDialogToShowOnFailure() {
		String errStr = getField(CheckAccountCommand.Keys.err
				.toString());
		if (errStr == null) {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}
		if (errStr.equals("1")) {
			return Constants.DialogID.ACTIVATION_ERROR_B_ISB_NO_RESP;

		} else if (errStr.equals("2")) {
			return Constants.DialogID.ACTIVATION_ERROR_4_DUPLICATE_IMEI;
		} else if (errStr.equals("3")) {
			return Constants.DialogID.ACTIVATION_ERROR_7_NOT_PROV_2;
		} else if (errStr.equals("4")) {
			return Constants.DialogID.ACTIVATION_ERROR_9_MALFORMED_REQUEST;
		} else if (errStr.equals("5")) {
			return Constants.DialogID.ACTIVATION_ERROR_C_DUPLICATE_SERVICE;
		} else if (errStr.equals("6")) {
			return Constants.DialogID.ACTIVATION_ERROR_6_INVALID_EMAIL;
		} else {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}

	}

	public String getEmail() {
		return getField(CheckAccountCommand.Keys.email.toString());

	}

	public int getError() {
		String errStr = getField(CheckAccountCommand.Keys.err
				.toString());
		// A missing err yields 0, the same as success; a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		if (errStr == null) {
			return 0;
		} else {
			return Integer.valueOf(getField(CheckAccountCommand.Keys.err.toString()));
		}

	}

	public boolean isCommandSuccess() {
		String errStr = getField(CheckAccountCommand.Keys.err
				.toString());
		if (errStr == null) {
			return false;
		}
		// Reads the stored field, so populateKeysFromJson must run first; only the exact string
		// "0" counts.
		if (errStr.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasMcAfeeAccount() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		// Reads the persisted flags, not this command's fields.
		int flags = instance.getAccountCredentialFlags();
		return (flags & MCAFEE_ACCOUNT_FLAG) != 0;
	}

	public boolean hasMcAfeeAccountWithDummyPassword() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		int flags = instance.getAccountCredentialFlags();
		return (flags & MCAFEE_ACCOUNT_FLAG_WITH_DUMMY_PASSWORD) != 0;
	}

	public boolean hasWSAccount() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		int flags = instance.getAccountCredentialFlags();
		return (flags & WS_ACCOUNT_FLAG) != 0;
	}

	public void saveAccountCredentials() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		// Starts from zero, so the saved flags replace earlier ones instead of adding to them; a
		// missing field leaves its bit clear because "1".equalsIgnoreCase(null) is false.
		int flags = 0;
		if ("1".equalsIgnoreCase(getField(CheckAccountCommand.Keys.mfe
				.toString()))) {
			flags |= MCAFEE_ACCOUNT_FLAG;
		}
		if ("1".equalsIgnoreCase(getField(CheckAccountCommand.Keys.mfed
				.toString()))) {
			flags |= MCAFEE_ACCOUNT_FLAG_WITH_DUMMY_PASSWORD;
		}
		if ("1".equalsIgnoreCase(getField(CheckAccountCommand.Keys.ws
				.toString()))) {
			flags |= WS_ACCOUNT_FLAG;
		}
		instance.setAccountCredentialFlags(flags);

		// The has* checks reread the flags just stored, so this must follow
		// setAccountCredentialFlags; the email is kept only for mfe without mfed, e.g. flags 0x01
		// but not 0x11.
		if (hasMcAfeeAccount() && !hasMcAfeeAccountWithDummyPassword()) {
			instance.setMcAfeeAccountEmail(getField(CheckAccountCommand.Keys.email
					.toString()));
		}

	}

	public void removeAllKeys() {
		CheckAccountCommand.Keys[] keys = { CheckAccountCommand.Keys.asp, CheckAccountCommand.Keys.dt,
				CheckAccountCommand.Keys.mcc, CheckAccountCommand.Keys.pn, CheckAccountCommand.Keys.email,
				CheckAccountCommand.Keys.imei, CheckAccountCommand.Keys.mfe, CheckAccountCommand.Keys.mfed,
				CheckAccountCommand.Keys.ws, CheckAccountCommand.Keys.err };
		for (CheckAccountCommand.Keys key : keys) {
			removeField(key.toString());
		}
	}

	/**
	 * Clears only the reply fields, keeping asp, dt, mcc, pn, email and imei for a later request.
	 */
	public void removeAckKeys() {
		CheckAccountCommand.Keys[] keys = { CheckAccountCommand.Keys.mfe, CheckAccountCommand.Keys.mfed,
				CheckAccountCommand.Keys.ws, CheckAccountCommand.Keys.err };
		for (CheckAccountCommand.Keys key : keys) {
			removeField(key.toString());
		}

	}

	/**
	 * Request keys asp, dt, mcc, pn, email and imei; reply keys mfe, mfed, ws and err.
	 */
	public static enum Keys {
		asp, dt, mcc, pn, email, imei, mfe, mfed, ws, err
	}
}
