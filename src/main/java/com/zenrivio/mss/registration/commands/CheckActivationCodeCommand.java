/*
 * Checks an activation code and stores the outcome. populateKeysFromJson copies the reply into
 * fields, after which err decides isCommandSuccess, isValidActivationCode and the failure dialog.
 * saveAccountCredentials writes the ws and mfed bits, the email hash, the device nickname and,
 * when ConfigManager reports isFlex, the account email into RegPolicyManager. hasWSAccount and
 * isDummyMFEAccount read those flags back.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.Constants;
import org.json.JSONObject;

public class CheckActivationCodeCommand extends RegistrationBaseCommand {

	/**
	 * Bits used when saving and reading the account credential flags; ws "1" with mfed not "1"
	 * stores 0x01.
	 */
	private static final int WS_ACCOUNT_FLAG = 0x01;
	private static final int DUMMY_MFE_ACCOUNT_FLAG = 0x10;
	public static final CommandCreator CREATOR = new CheckActivationCodeCommandCreator();

	public CheckActivationCodeCommand(Context context,
			String hsProxyServerAddress) {
		super(context, hsProxyServerAddress);
		setAddToCommandQueue(false);
	}

	@Override
	public void execute() {

	}

	protected String smsCommandAck() {
		return null;
	}

	@Override
	public void populateKeysWithDefaultValues() {

	}

	@Override
	protected void internalCommandExecution() {

	}

	public void populateKeysFromJson(String json) {
		CheckActivationCodeCommand.Keys[] keys = CheckActivationCodeCommand.Keys.values();
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			for (CheckActivationCodeCommand.Keys key : keys) {
				Tracer.d("Check Code", "key.name() " + key.name() + " "
						+ obj.optString(key.name(), ""));
				// The fallback is the current field or "", so after a successful parse every key
				// holds a non-null value; invalid JSON throws before the loop and changes nothing.
				addField(key, obj.optString(key.name(), getField(key.toString(),
						"")));
			}
		} catch (Exception e) {
			// Don't care.
		}
	}

	public boolean isCommandSuccess() {
		String err = getField(CheckActivationCodeCommand.Keys.err.toString());
		if (err == null)
			return false;
		if (err.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isValidActivationCode() {
		boolean isValid = false;
		// Calls equalsIgnoreCase on the field directly, so err must already be set, e.g. by
		// populateKeysFromJson, or this throws NullPointerException; only "0" makes the code
		// valid.
		if (getField(CheckActivationCodeCommand.Keys.err.toString()).equalsIgnoreCase("0")) {
			isValid = true;
		}
		else if (getField(CheckActivationCodeCommand.Keys.err.toString()).equalsIgnoreCase("3")) {
		}

		return isValid;
	}

	public boolean hasWSAccount() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		int flags = instance.getAccountCredentialFlags();
		return (flags & WS_ACCOUNT_FLAG) != 0;
	}

	public boolean isDummyMFEAccount() {
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		int flags = instance.getAccountCredentialFlags();
		return (flags & DUMMY_MFE_ACCOUNT_FLAG) != 0;
	}

	/**
	 * Returns the device friendly name from the response.
	 * 
	 * @return Non-null device friendly name.
	 */
	private String getDeviceFriendlyName() {
		String deviceName = getField(CheckActivationCodeCommand.Keys.dfn.toString());
		return deviceName != null ? deviceName : "";
	}

	public void saveAccountCredentials() {

		int flags = 0;
		// Same precondition: ws and mfed must be present, which populateKeysFromJson ensures by
		// storing "" for missing keys; ws "1" and mfed "1" give 0x11.
		if (getField(CheckActivationCodeCommand.Keys.ws.toString()).equalsIgnoreCase("1")) {
			flags |= WS_ACCOUNT_FLAG;
		}
		if (getField(CheckActivationCodeCommand.Keys.mfed.toString()).equalsIgnoreCase("1")) {
			flags |= DUMMY_MFE_ACCOUNT_FLAG;
		}
		Tracer.d("Check Activation Code", "saveAccountCredentials value "
				+ flags);
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		instance.setAccountCredentialFlags(flags);
		instance.setISPUserEmailHash(getEmailHash());
		instance.setDeviceNickname(getDeviceFriendlyName());
		// On a Flex config the reply email is saved and the account marked as present regardless
		// of the flags.
		if (ConfigManager.getInstance(mContext).isFlex()) {
			instance.setMcAfeeAccountEmail(getEmail());
			instance.setHasMcAfeeAccount(true);
		}
		// True exactly when the ws bit was set above.
		instance.setHasIxsaRixAccount((flags & WS_ACCOUNT_FLAG) == 0x01);
	}

	/**
	 * Here "3" maps to the invalid activation code dialog; only "1" to "4" map to specific
	 * dialogs, and null or anything else gives the unknown error.
	 */
	public Constants.DialogID getDialogToShowOnFailure() {
		String errStr = getField(CheckActivationCodeCommand.Keys.err
				.toString());
		if (errStr == null) {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}
		if (errStr.equals("1")) {
			return Constants.DialogID.ACTIVATION_ERROR_B_ISB_NO_RESP;

		} else if (errStr.equals("2")) {
			return Constants.DialogID.ACTIVATION_ERROR_4_DUPLICATE_IMEI;
		} else if (errStr.equals("3")) {
			return Constants.DialogID.ACTIVATION_CODE_INVALID;
		} else if (errStr.equals("4")) {
			return Constants.DialogID.ACTIVATION_ERROR_9_MALFORMED_REQUEST;
		} else {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}

	}

	/**
	 * Only the reply fields err, emailhash, ws and mfed are removed; ac, maa, email and dfn keep
	 * their values.
	 */
	public void removeAckKeys() {
		CheckActivationCodeCommand.Keys[] keys = { CheckActivationCodeCommand.Keys.err,
				CheckActivationCodeCommand.Keys.emailhash, CheckActivationCodeCommand.Keys.ws,
				CheckActivationCodeCommand.Keys.mfed };
		for (CheckActivationCodeCommand.Keys key : keys) {
			removeField(key.toString());
		}
	}

	/**
	 * 
	 * @return Email address associated with the registration
	 */
	public String getEmailAddress() {
		// Returns the persisted email, not the reply field, so it shows the reply's email only
		// after saveAccountCredentials stored it.
		RegPolicyManager instance = RegPolicyManager
				.getInstance(mContext);
		return instance.getMcAfeeAccountEmail();
	}
	
	private String getEmail() {
		String email = getField(CheckActivationCodeCommand.Keys.email.toString());
		// Null becomes "" so the RegPolicyManager setters never receive null.
		return email != null ? email : "";
	}
	
	private String getEmailHash() {
		String emailHash = getField(CheckActivationCodeCommand.Keys.emailhash.toString());
		return emailHash != null ? emailHash : "";
	}

	/**
	 * Request keys ac and maa; reply keys err, emailhash, ws, mfed, email and dfn.
	 */
	public static enum Keys {
		ac, maa, err, emailhash, ws, mfed, email, dfn
	}
}
