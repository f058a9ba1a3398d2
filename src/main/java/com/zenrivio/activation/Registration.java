/*
 * Builds and sends the activation request through ActivationManager. submitActivation checks the
 * entered email, PIN and country data, adds the matching fields, and ends in
 * addKeysAndSendActivation, which adds device, account, activation-type and branding fields and
 * then sends. Each branch depends on tablet versus phone, ISP subscription, flex configuration and
 * account flags read from RegPolicyManager. A DialogID error returns before anything is sent;
 * ACTIVATION_SUCCESS is returned after the send call.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.EncryptionManager;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.registration.utils.RegPhoneUtils;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.utils.PINUtils.PIN_CHECK;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.CheckSubscriptionThread;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MyAccountUtils;
import com.ixsarix.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Registration {
	private static Registration instance;
	Context appContext;
	RegPolicyManager regPolicyManager;
	ConfigManager configManager;
	ActivationManager activationManager;
	
	private Registration(Context context) {		
		appContext = context.getApplicationContext();
		configManager = ConfigManager.getInstance(appContext);
		regPolicyManager = RegPolicyManager.getInstance(appContext);
		activationManager = ActivationManager.getInstance(appContext);
	}
	
	/**
	 * Turns the stored EULA start time, taken as epoch milliseconds, into month/day/year and
	 * 24-hour time in the device's default time zone.
	 */
	private String formatEulaStartDate() {
		String startDate = null;
		long sDate = configManager.getEulaStartDate();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		startDate = sdf.format(new Date(sDate));
		Tracer.d("Registration", "Eula Start Date After Conversion::" + startDate);
		return startDate;
		
	}
	
	public synchronized static Registration getInstance(Context context) {
		if (instance == null) {
			instance = new Registration(context);
		}
		return instance;
	}	
	
	public static void setInstanceToNull() {
		instance = null; 
	}
		
	/**
	 * Returns the first failing check as a DialogID; fields are added to activationManager step by
	 * step, and a later check can still fail after some were added.
	 */
	Constants.DialogID submitActivation(String emailEntered, String pinEditor, String pinConfirm) {
		boolean isAccount = regPolicyManager.hasIxsaRixAccount();
		boolean isMcAfeeAccount = regPolicyManager.hasMcAfeeAccount();
		boolean isDummyMcAfeeAccount = regPolicyManager.isDummyMcAfeeAccount();
		boolean hasMcAfeeEmailEntered = regPolicyManager.hasAnotherMcAfeeAccount();

		String emailExist = regPolicyManager.getMcAfeeAccountEmail();

		// Tablet with no IxsaRix account on a non-flex ISP subscription: the email must match
		// the ISP's stored hash.
		if (regPolicyManager.isTablet() && (isAccount == false)
				&& configManager.isISPSubscription() && (configManager.isFlex() == false)) {

			if(regPolicyManager.isAutoVerification() == false) {
				Tracer.d("Registration", "sendingActivationtoserver 1## " + emailEntered);

				if (emailEntered != null && emailEntered.length() > 5) {
					emailExist = emailEntered;
				}
				regPolicyManager.setMcAfeeAccountEmail(emailEntered);
			}

			// With a dummy account an empty email fails; without one, the SHA-1 of the email is
			// compared case-insensitively with the stored ISP hash, and a mismatch fails.
			if(TextUtils.isEmpty(emailExist) && (isDummyMcAfeeAccount)) {
				// An email is required in this case.
				return Constants.DialogID.INVALID_EMAIL;
			} else {
				String emailExistenceInfoHash = EncryptionManager.SHA1(emailExist);
				if (!isDummyMcAfeeAccount) {
					if (regPolicyManager.getISPUserEmailHash() != ""
							&& !regPolicyManager.getISPUserEmailHash().
							equalsIgnoreCase(emailExistenceInfoHash)) {
						return Constants.DialogID.ACTIVATION_ERROR_G_ACTCODE_WRONG_EMAIL;
					}
				}
			}
		}

		// A flex tablet outside ISP sends the known email as ae only when the activation code is
		// longer than 2 characters and the email longer than 5.
		if (regPolicyManager.isTablet() && configManager.isFlex()
				&& !configManager.isISPSubscription()) {

			String activationCode = regPolicyManager.getActivationCode();
			if (!activationCode.equalsIgnoreCase("") && activationCode.length() > 2) {
				if (!emailExist.equalsIgnoreCase("") && emailExist.length() > 5) {
					activationManager.addActivationField(
							MActivateCommand.Keys.ae.toString(),
							emailExist);
				}

			}
		}

		// A matching confirmation is required only when there is no IxsaRix account; otherwise
		// only the PIN format is checked.
		if ((isAccount == false) && (pinEditor.compareTo(pinConfirm) != 0)) {
			return Constants.DialogID.PIN_CHANGE_MISMATCH;
		}

		PIN_CHECK pinCheckResult = PINUtils.verifyPINFormat(pinEditor);

		if (pinCheckResult != PIN_CHECK.FORMAT_OK) {
			return Constants.DialogID.PIN_FORMAT_ERROR;
		} else if (regPolicyManager.isTablet() && (isAccount == false)
				&& (configManager.isISPSubscription() == false)
				&& configManager.isFlex() == false
				&& TextUtils.isEmpty(regPolicyManager.getActivationMCC())) {
			// The MCC comes from setupEnterPhoneView via setActivationMCC; a manual tablet
			// activation without an account cannot go on without it.
			return Constants.DialogID.INVALID_COUNTRY_CODE;
		} else {
			// Phones always send mcc; tablets send it only outside ISP and flex, the same case
			// whose MCC was required above when there is no account.
			if ((regPolicyManager.isTablet() == false)
					|| (regPolicyManager.isTablet() && ((configManager.isISPSubscription() == false) && (configManager.isFlex() == false)))) {
				activationManager.addActivationField(
						MActivateCommand.Keys.mcc.toString(),
						regPolicyManager.getActivationMCC());
			}

			activationManager.addActivationField(
					MActivateCommand.Keys.p.toString(), pinEditor);

			if (regPolicyManager.isTablet() == false) {

				// Phone with the primary account but not the other one: a stored email beats the
				// typed one, and the typed one is saved only when none is stored.
				if ((isMcAfeeAccount == false) && (isAccount == true)) {
					if (TextUtils.isEmpty(emailExist))
					{
						regPolicyManager.setMcAfeeAccountEmail(emailEntered);
					}
					else
					{
						emailEntered = emailExist;
					}

					if (StringUtils.isValidEmailString(emailEntered) == false) {
						return Constants.DialogID.INVALID_EMAIL;
					} else if (MyAccountUtils.verifyDataFormat(emailEntered) != MyAccountUtils.PASSWORD_CHECK.FORMAT_OK) {
						return Constants.DialogID.INVALID_DATA_ENTERED;
					} else {
						// An ISP subscription with a dummy account sends the email as e; every
						// other case sends ae.
						if (configManager.isISPSubscription()
								&& isDummyMcAfeeAccount) {
							activationManager.addActivationField(
									MActivateCommand.Keys.e.toString(),
									emailEntered);
						} else {
							activationManager.addActivationField(
									MActivateCommand.Keys.ae.toString(),
									emailEntered);
						}

						// pw is left out when another account email was already entered.
						if (!hasMcAfeeEmailEntered) {
							activationManager.addActivationField(
									MActivateCommand.Keys.pw.toString(),
									pinEditor);
						}

					}
				}

			} else {
				// ISP tablet without an account: manual verification saves the typed email, auto
				// verification uses the stored one, and ae is sent only above 5 characters; pw is
				// sent for every ISP tablet.
				if (configManager.isISPSubscription() == true) {

					if (isAccount == false) {
						if (regPolicyManager.isAutoVerification() == false) {
							Tracer.d("Registration",
									"sendActivationToServer: ISP: noWS and manual " + emailEntered + " , " + emailExist);
							regPolicyManager.setMcAfeeAccountEmail(emailEntered);
						}

						else {
							emailEntered = emailExist;
						}

						if (emailEntered != null && emailEntered.length() > 5) {
							activationManager.addActivationField(
									MActivateCommand.Keys.ae.toString(),
									emailEntered);
						}
					}

					activationManager.addActivationField(
							MActivateCommand.Keys.pw.toString(),
							pinEditor);
				} else {
					if (isMcAfeeAccount == false) {
						activationManager.addActivationField(
								MActivateCommand.Keys.pw.toString(),
								pinEditor);
					}
				}
			}

			// The lc value is added only when the multipart SMS feature is on.
			if (configManager.isSmsMultipartFeatureEnabled()) {
				String lcValue = configManager.getLightLockCommandValue();

				activationManager.addActivationField(
						MActivateCommand.Keys.lc.toString(), lcValue);
			}

			addKeysAndSendActivation();
		}

		return Constants.DialogID.ACTIVATION_SUCCESS;
	}
	
	/**
	 * The account flags are read again here rather than passed in from submitActivation.
	 */
	void addKeysAndSendActivation() {
		Tracer.d("Registration", "addOtherKeysAndSendActivationToServer");
		boolean isMcAfeeAccount = regPolicyManager.hasMcAfeeAccount();
		boolean isWSAccount = regPolicyManager.hasIxsaRixAccount();
		boolean isDummyMcAfeeAccount = regPolicyManager
				.isDummyMcAfeeAccount();
		boolean hasEmailEntered = regPolicyManager.hasAnotherMcAfeeAccount();
		String mProvisioningId = regPolicyManager.getProvisioningId();

		// Tablet only: device nickname
		if (regPolicyManager.isTablet() == true) {
			String dfnValue = regPolicyManager.getDeviceNickname();
			if (isWSAccount == false) {

				// Generate and store a nickname if none is set
				if (StringUtils.isNullOrEmpty(dfnValue)) {
					// Stored right away so a later activation reuses the same nickname.
					dfnValue = RegPhoneUtils.generateNickName(appContext);
					regPolicyManager.setDeviceNickname(dfnValue);
				}

				activationManager.addActivationField(
						MActivateCommand.Keys.dfn.toString(), dfnValue);
			} else if (!StringUtils.isNullOrEmpty(dfnValue)) {
				// Names of existing IxsaRix accounts are cut to 25 characters; generated names
				// are sent as they are.
				if (dfnValue.length() > 25) {
					// A 30-character name is sent as its first 25 characters.
					dfnValue = dfnValue.substring(0, 25);
				}

				activationManager.addActivationField(
						MActivateCommand.Keys.dfn.toString(), dfnValue);
			}
		}

		if(configManager.isIntelBuild()) {
			Tracer.d("Registration", "Adding Start Date to MActivate Command: " + formatEulaStartDate());
			activationManager.addActivationField(MActivateCommand.Keys.sdate.toString(), formatEulaStartDate());
		}

		// asp comes from a tablet or phone config key; phones also send their phone email as e or
		// ae when one is set.
		if (regPolicyManager.isTablet() == true) {
			activationManager.addActivationField(MActivateCommand.Keys.asp
					.toString(), configManager
					.getStringConfig(Configuration.AFFID_SKU_PAIR_TAB));
		} else {
			activationManager.addActivationField(MActivateCommand.Keys.asp
					.toString(), configManager
					.getStringConfig(Configuration.AFFID_SKU_PAIR));
			String phoneEmail = regPolicyManager.getPhoneEmail();
			if (!TextUtils.isEmpty(phoneEmail)) {
				if (configManager.isISPSubscription() && isDummyMcAfeeAccount) {
					activationManager.addActivationField(
							MActivateCommand.Keys.e.toString(),
							phoneEmail);
				} else if (isMcAfeeAccount || (isWSAccount == false)) {
					activationManager.addActivationField(
							MActivateCommand.Keys.ae.toString(),
							phoneEmail);
				}
			}
		}
		// Case is Device Type
		String dtValue = regPolicyManager.isTablet() ? "2" : "1";

		activationManager.addActivationField(
				MActivateCommand.Keys.dt.toString(), dtValue);

		// Case is Activation Type
		String atvalue = "0";
		if (regPolicyManager.isTablet() == true) {
			String activationCode = regPolicyManager.getActivationCode();

			if (activationCode != "" && activationCode.length() > 2) {
				atvalue = "0";

			} else {
				if (configManager.isFlex()) {

					if (activationManager.doesDeviceAlreadyExist()) {
						atvalue = "0";
					} else if (mProvisioningId.compareTo("") != 0
							&& mProvisioningId.compareTo("-1") != 0) {
						atvalue = "4";
					}
				} else {
					if (isMcAfeeAccount) {
						if (activationManager
								.doesDeviceAlreadyExist()) {
							atvalue = "0";
						} else if (mProvisioningId.compareTo("") != 0
								&& mProvisioningId.compareTo("-1") != 0) {
							atvalue = "4";
						} else {
							atvalue = "1";
						}
					} else if (isWSAccount) {
						atvalue = "3";
					} else {
						if (hasEmailEntered == false) {
							atvalue = "3";
						} else if (mProvisioningId.compareTo("") != 0
								&& mProvisioningId.compareTo("-1") != 0) {
							atvalue = "4";
						} else {
							atvalue = "1";
						}
					}
				}
			}
		} else {
			if (isMcAfeeAccount) {
				if (isDummyMcAfeeAccount) {
					if (isWSAccount) {
						atvalue = "0";
					} else {
						atvalue = "5";
					}
				} else {
					atvalue = "0";
				}
			} else {
				if (hasEmailEntered == false) {
					atvalue = "3";
				} else {
					atvalue = "1";
				}
			}
		}

		Tracer.d("Registration", "Action type = " + atvalue);

		activationManager.addActivationField(
				MActivateCommand.Keys.at.toString(), atvalue);

		// "1" with a IxsaRix account, "0" when there is neither a dummy nor a IxsaRix
		// account. A dummy account without IxsaRix sends no ws field.
		if (isWSAccount) {
			activationManager.addActivationField(
					MActivateCommand.Keys.ws.toString(), "1");
		}

		if ((isDummyMcAfeeAccount == false) && (isWSAccount == false)) {
			activationManager.addActivationField(
					MActivateCommand.Keys.ws.toString(), "0");
		}

		// Tablet only: provisioning id
		if (regPolicyManager.isTablet() == true) {
			if (!"".equals(mProvisioningId)) {
				Tracer.d("Registration", "Flex = "
						+ configManager.isFlex()
						+ "mISBProvisioningId = "
						+ mProvisioningId);

				activationManager.addActivationField(
						MActivateCommand.Keys.ipid.toString(),
						mProvisioningId);
			}
		}

		// bid is sent only for a branding ID longer than 2 characters.
		if (RegPolicyManager.getInstance(appContext).getBrandingID().length() > 2) {
			activationManager.addActivationField(
					MActivateCommand.Keys.bid.toString(),
					RegPolicyManager.getInstance(appContext).getBrandingID());
		}

		Tracer.d("Registration", "Sending activation to server ...");
		// Sent last so that every field added above is part of the request.
		activationManager.sendActivationToServer();
	}
	
	/**
	 * Other components are started first; the repeating account check is then scheduled with the
	 * passed context.
	 */
	void startPostActivationServices(Context context) {
		activationManager.startOtherComponentsAfterActivation();
		Tracer.d("Registration", "After startOtherComponentsAfterActivation");

			// Schedule the repeating check of the account state.
			CheckSubscriptionThread.scheduleRepeatingCheck(context, true);
			Tracer.d("Registration", "After scheduleRepeatingCheck");         
	}	
}
