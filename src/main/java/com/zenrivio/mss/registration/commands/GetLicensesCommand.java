/*
 * Requests the licenses on an account and decodes the reply. populateKeysWithDefaultValues fills
 * asp, lo, rws and sometimes bid, and populateKeysFromJson copies the reply into fields. When fr
 * is "0", retrieveLicenses parses the llist JSON array with Gson into License objects, builds a
 * display name for each and notes whether one belongs to this device. Call retrieveLicenses before
 * doesDeviceAlreadyExist, getReactivationIPID or reading licenseNames, since it resets and fills
 * those results.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenrivio.activation.License;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class GetLicensesCommand extends RegistrationBaseCommand {
	private static final String TAG = "GetLicensesCommand";
	public static final CommandCreator CREATOR = new GetLicensesCommandCreator();
	/**
	 * Filled in the same loop as licenses, so index i of each list refers to the same license.
	 */
	public ArrayList<String> licenseNames = new ArrayList<String>();
	
	private ArrayList<License> licenses = new ArrayList<License>();
	
	/**
	 * Set by retrieveLicenses when a license's hardware id equals this device's id; reset at the
	 * start of every call.
	 */
	public boolean bDeviceAlreadyExists = false;
	public String 	mReactivationIPID = "";

	public GetLicensesCommand(Context context, String hsProxyServerAddress) {
		super(context, hsProxyServerAddress);
		setAddToCommandQueue(false);
	}

	protected String smsCommandAck() {
		return null;
	}

	@Override
	public void populateKeysWithDefaultValues() {

		ConfigManager instance = ConfigManager
				.getInstance(mContext);

		addField(GetLicensesCommand.Keys.asp.toString(), instance
				.getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR_TAB));

		String countryCode = Locale.getDefault().getCountry();
		String lang;
		// A forced locale comes from the string table; otherwise language and country are joined,
		// e.g. "en" and "US" give "en-US", and an empty country leaves just "en".
		if (instance
				.getBooleanConfig(ConfigManager.Configuration.FORCE_LANG_AND_BRANDING))
			lang = instance.getLocaleFromStringtable();
		else{
			lang = Locale.getDefault().getLanguage();
			if (countryCode.length() > 0) {
				lang += "-" + countryCode;
			}
		}
		Tracer.d(TAG, "FORCE_LANG_AND_BRANDING is : " + lang);

		addField(GetLicensesCommand.Keys.lo.toString().toLowerCase(), lang);

		RegPolicyManager rpm = RegPolicyManager
				.getInstance(mContext);
		String brandingId = rpm.getBrandingID();
		// bid is sent only when the branding id has more than two characters; null or shorter ids
		// are left out.
		if(brandingId != null && brandingId.length() > 2) {
			addField(GetLicensesCommand.Keys.bid.toString(), brandingId);
		}
		
		addField(GetLicensesCommand.Keys.rws.toString(), ConfigManager.getInstance(mContext)
				.getStringConfig(ConfigManager.Configuration.EBIZ_REGWIZSKU_TAB));
	}

	@Override
	protected void internalCommandExecution() {

	}

	public void populateKeysFromJson(String json) {
		GetLicensesCommand.Keys[] keys = GetLicensesCommand.Keys.values();
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			for (GetLicensesCommand.Keys key : keys) {
				Tracer.d(TAG,
						 "key " + key + " value "+getField(key.name(), ""));
				// Missing reply keys keep their current value, or "" when unset; invalid JSON is
				// logged and changes nothing.
				addField(key, obj.optString(key.name(), getField(key.name(),"")));
			}
		} catch (Exception e) {
			Tracer.e(TAG, "exception  ",e);
		}
	}

	@Override
	public void execute() {
		
	}

	/**
	 * Maps fr codes "1" to "5" to dialogs, e.g. "5" gives the account locked out dialog; a missing
	 * fr or any other code gives the unknown error.
	 */
	public Constants.DialogID getDialogToShowOnFailure() {
		String response = getField(GetLicensesCommand.Keys.fr
				.toString(), null);
		if (response == null)
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		if (response.equals("1")) {
			return Constants.DialogID.TABLET_ACTIVATION_ERROR_GET_LICENSE_FAILED_AUTHENTICATION;
		} else if (response.equals("2")) {
			return Constants.DialogID.TABLET_ACTIVATION_ERROR_GET_LICENSE_INVALID_ASP;
		} else if (response.equals("3")) {
			return Constants.DialogID.ACTIVATION_ERROR_B_ISB_NO_RESP;
		} else if (response.equals("4")) {
			return Constants.DialogID.ACTIVATION_ERROR_7_NOT_PROV_2;
		} else if (response.equals("5")) {
			return Constants.DialogID.ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT;
		} else {
			return Constants.DialogID.ACTIVATION_ERROR_UNKNOWN;
		}
	}

	public boolean doesDeviceAlreadyExist() {
		return bDeviceAlreadyExists;
	}

	public String getReactivationIPID(){
		return mReactivationIPID;
	}

	public ArrayList<License> retrieveLicenses() {
		// Clears the previous results so a repeated call does not append to them.
		licenseNames.clear();
		licenses.clear();
		bDeviceAlreadyExists = false;
		mReactivationIPID = "";
		if (GetLicensesCommand.Keys.fr == null) {
			Tracer.d(TAG, "Keys.fr = null");
			return null;
		}
		else {
			try {
				// A missing fr makes equalsIgnoreCase throw, which the outer catch turns into
				// null; any fr other than "0" also returns null.
				if (getField(GetLicensesCommand.Keys.fr.toString()).equalsIgnoreCase(
						"0")) {

					String llist = getField(GetLicensesCommand.Keys.llist.toString());
					Gson gson = new Gson();
					// llist must be a JSON array or this throws and null is returned; an empty
					// array skips the loop and returns an empty list.
					JsonElement je = new JsonParser().parse(llist);
					JsonArray arr = je.getAsJsonArray();
					if (arr.size() > 0) {
						try {
							for (int i = 0; i < arr.size(); i++) {
								Tracer.d(TAG, "gson " + gson);
								License license = gson.fromJson(
										arr.get(i),
										License.class);
								Tracer.d(TAG, "gson1 " + gson);
								licenses.add(license);
								
								String licenseName = "";
								
								// Only an exact, case-sensitive "Trial" counts as trial. Other
								// licenses use the paid text, and a trial with a hardware id uses
								// the trial text. An unused trial, with an empty hardware id, uses
								// the one-day text when expiry is exactly "1" and the unused trial
								// text otherwise, prefixed by the device id and a space when that
								// id is not empty.
								if (license.getLicenseType().compareTo(
										"Trial") == 0) {
									Tracer.d(TAG, "gson2 " + gson);
									if (license.getHardwareId().toString()
											.compareTo("") != 0) {
										licenseName = license.getDeviceId()
												+ StringUtils
														.populateResourceString(
																mContext.getString(R.string.ws_license_type_trial), new String[]{license.getExpiry()});
									} else {
										Tracer.d(TAG, "gson3 " + gson);
										String deviceID = license.getDeviceId();
										if (license.getExpiry().compareTo("1") == 0) {
												if (TextUtils.isEmpty(deviceID) == false) {
													licenseName = deviceID
															+ " "
															+ mContext
																	.getString(
																			R.string.ws_license_type_one_day_trial_unused);
												} else {
													licenseName = mContext.getString(R.string.ws_license_type_one_day_trial_unused);
												}
										} else {
											if (TextUtils.isEmpty(deviceID) == false) {
												licenseName = deviceID
														+ " "
														+ StringUtils
																.populateResourceString(
																		mContext
																				.getString(R.string.ws_license_type_trial_unused),
																		new String[] { license
																				.getExpiry() });
											} else {
												licenseName = StringUtils
														.populateResourceString(
																mContext
																		.getString(R.string.ws_license_type_trial_unused),
																new String[] { license
																		.getExpiry() });
											}
										}
									}
								} else {
									Tracer.d(TAG, "gson4 " + gson);
									licenseName = license.getDeviceId()
											+ StringUtils
													.populateResourceString(
															mContext.getString(R.string.ws_license_type_paid), new String[]{license.getExpiry()});
								}
								licenseNames.add(licenseName);
								// check whether this device is registered before or not
								if(license.getHardwareId().toString().compareTo(DeviceIdUtils.getDeviceId(mContext)) == 0){
									Tracer.d(TAG, "gson5 " + gson);
									bDeviceAlreadyExists = true;
									mReactivationIPID = String.valueOf(license.getProvisioningId());
									RegPolicyManager.getInstance(mContext).setDeviceNickname(license.getDeviceId());
								}
							}
						} catch (Exception e) {
							// A failure partway returns null but leaves earlier entries in
							// licenses and licenseNames and any match already recorded.
							Tracer.e(TAG,
									"Get Licenses for device...", e);
							return null;
						}
					}
					return licenses;
				} else {
					return null;
				}
			} catch (Exception e) {
				Tracer.e(TAG, "getField(Keys.fr.toString()) is null.....",e);
				return null;
			}
			
		}
	}
	
	/**
	 * Reads the stored fr field; only "0" is success, and a missing field is failure.
	 */
	public boolean isCommandSuccess() {
		String fr = getField(GetLicensesCommand.Keys.fr.toString(),null);
		if(fr == null) return false;
		if (fr.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears only the reply fields fr and llist; request fields stay for reuse.
	 */
	public void removeAckKeys() {
		GetLicensesCommand.Keys[] keys = { GetLicensesCommand.Keys.fr, GetLicensesCommand.Keys.llist };
		for (GetLicensesCommand.Keys key : keys) {
			removeField(key.toString());
		}
	}

    /**
     * fr carries the reply result code, checked for "0" and mapped to dialogs, and llist the JSON
     * array of licenses.
     */
    public enum Keys {
    	/*
    	 * AFFID and EBIZ SKU pair.
    	 */
    	asp,
    	/*
    	 * The locale of the device, e.g. en-US
    	 */
    	lo, /*
    		 * The email address of the user.
    		 */
    	ae, /*
    		 * The password of the user account.
    		 */
    	pw, /*
    		* The 3 digit mobile country code.
    		*/
    	mcc,
    	/*
    	* Ebiz Reg Wiz sku parameter.
    	*/
    	rws,
    	/*
    	* The Branding Id
    	*/
    	bid, /*
    		 * The IMEI/MEID/ESN of the device.
    		 */
    	i, fr, llist, 
    }
}
