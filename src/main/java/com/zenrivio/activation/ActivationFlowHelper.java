/*
 * Holds the activation steps shared by the screen states. Each submit method checks input, stores
 * it in RegPolicyManager, then sets ActivationManager's next state number before starting the
 * matching request. runAutoVerify drives the same submit paths from stored subscription data
 * instead of user input. hasValidServerToken gates it on a usable install ID and EULA acceptance,
 * and updateAutoVerification records its outcome as two flags. resumeFlow picks the next state
 * number from device type and configuration, and one instance stays in a static field until
 * setInstanceToNull.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.mss.registration.commands.CheckAccountCommand;
import com.zenrivio.mss.registration.commands.CheckActivationCodeCommand;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dynamicBranding.DynamicBrandClientInfo;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MyAccountUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class ActivationFlowHelper {
	private static ActivationFlowHelper sInstance;

	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;

    ActivationManager activationManager;

    ActivationActivity activity;

	/**
	 * Opens the store page for a fixed package and immediately starts the delete-app activity,
	 * passing this app's process name under APP_NAME_PROPERTY.
	 */
	static void openMarketAndDeleteApp(Activity activity) {
		Tracer.d("ActivationFlowHelper", "Opening the market");

		String marketUrl = "market://details?id=com.quavevex.suite";
		CommonPhoneUtils.openURL(activity, marketUrl);

		Intent uninstallIntent = QuaveVexIntents.SHOW_DELETE_APP_ACITIVITY.getIntentObj(activity);
		uninstallIntent.putExtra("APP_NAME_PROPERTY", activity.getApplicationInfo().processName);
		activity.startActivity(uninstallIntent);
	}


	private ActivationFlowHelper(Context context,
			ActivationActivity activity) {
		this.appContext = context.getApplicationContext();
		this.configManager = ConfigManager.getInstance(this.appContext);
		this.regPolicyManager = RegPolicyManager
				.getInstance(this.appContext);
        this.activationManager = ActivationManager.getInstance(this.appContext);
        this.activity = activity;
	}

	/**
	 * As in the state classes, only the first call's activity is kept; isNetworkAvailable uses it.
	 */
	public synchronized static ActivationFlowHelper getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new ActivationFlowHelper(context, activity);
		}
		return sInstance;
	}

	public static void setInstanceToNull() {
		sInstance = null;
	}
	
	/**
	 * Checks email syntax first, then verifyDataFormat, returning the first failure; only input
	 * passing both is stored, put on the check-account command as email and mcc, and sent after
	 * switching to state 4. ACTIVATION_SUCCESS means the request was started, not that an account
	 * exists.
	 */
	Constants.DialogID checkAccountEmail(String email, String mcc, String countryCode) {
		Constants.DialogID dialogID = Constants.DialogID.ACTIVATION_SUCCESS;
		if (!StringUtils.isValidEmailString(email)) {
			dialogID = Constants.DialogID.INVALID_EMAIL;
		} else if (MyAccountUtils.verifyDataFormat(email) != MyAccountUtils.PASSWORD_CHECK.FORMAT_OK ) {
			dialogID = Constants.DialogID.INVALID_DATA_ENTERED;
		} else {
            // The activation MCC stored here is later copied to the saved MCC by
            // saveAccountStatus.
            regPolicyManager.setActivationCountryCode(countryCode);
            regPolicyManager.setActivationMCC(mcc);
            CheckAccountCommand checkAccount = activationManager.getCheckAccountCommand(this.appContext);
			checkAccount.putField(CheckAccountCommand.Keys.email.toString(), email);
			checkAccount.putField(CheckAccountCommand.Keys.mcc.toString(), mcc);
            activationManager.setNewState(4);
			activationManager.checkAccountType(false, email);
			dialogID = Constants.DialogID.ACTIVATION_SUCCESS;
		}
		return dialogID;
	}
	
	/**
	 * Copies the flags held by the shared check-account command into stored policy, always
	 * resetting the another-account flag to false.
	 */
	void saveAccountStatus() {
        CheckAccountCommand checkAccount = activationManager.getCheckAccountCommand(this.appContext);
		boolean mcafeeAccount = checkAccount.hasMcAfeeAccount();
		boolean WSAccount = checkAccount.hasWSAccount();
		boolean dummy = checkAccount.hasMcAfeeAccountWithDummyPassword();
		String email = checkAccount.getEmail();
		
		Tracer.d("ActivationFlowHelper", "\t\tActivationActivity.mHasMcAfeeAccount: " + mcafeeAccount + "\nActivationActivity.mHasIxsaRixAccount: " + WSAccount);
		regPolicyManager.setHasMcAfeeAccount(mcafeeAccount);
		regPolicyManager.setHasIxsaRixAccount(WSAccount);
		regPolicyManager.setIsDummyMcAfeeAccount(dummy);
		regPolicyManager.setHasAnotherMcAfeeAccount(false);
		regPolicyManager.setMCC(regPolicyManager.getActivationMCC());
		regPolicyManager.setPhoneEmail(email);
		// The email becomes the user and account email and is added as the "ae" activation field
		// only on non-tablets with a dummy-password account under an ISP subscription.
		if(!regPolicyManager.isTablet()) {
			if(dummy && configManager.isISPSubscription()) {
				regPolicyManager.setUserEmail(email);
				regPolicyManager.setMcAfeeAccountEmail(email);
		        activationManager.addActivationField(MActivateCommand.Keys.ae.toString(), email);
			}
		}
	}

    /**
     * Stores the code in both policy and manager and adds it as the "ac" field, then sets state 17
     * before starting the check; DynamicBrandingState uses the same 17 when it reruns the code
     * check.
     */
    void submitActivationCode(String activationcode) {
        regPolicyManager.setActivationCode(activationcode);
        activationManager.setActivationCode(activationcode);
        activationManager.addCheckActivationCodeField(CheckActivationCodeCommand.Keys.ac.toString(), activationcode);
        activationManager.setNewState(17);
        activationManager.checkActivationCode();
    }

	/**
	 * Example: number "555-0100" with country code "44" loses its dash to "5550100", joins to
	 * "445550100" and gets "+" to become "+445550100" before validation. A number starting with
	 * zero is rejected before any of this.
	 */
	Constants.DialogID submitPhoneNumber(String number, String networkCode, String countryCode) {
        Constants.DialogID dialogID = Constants.DialogID.ACTIVATION_SUCCESS;
        if (CommonPhoneUtils.isStartsWithZero(number)) {
            Tracer.d("ActivationFlowHelper", "ERROR ZERO PREFIX");
            dialogID = Constants.DialogID.MSISDN_ZERO_PREFIX;
        } else  {
            number = number.replace("-", "");
            String fullNumber = countryCode + number;
            Tracer.d("ActivationFlowHelper", "fullNumber = " + fullNumber);
            // The country code may already carry "+", in which case none is added.
            if (!fullNumber.startsWith("+")) {
                fullNumber = "+" + fullNumber;
            }
            if (!CommonPhoneUtils.isValidNumber(fullNumber)) {
                dialogID = Constants.DialogID.MSISDN_ERROR;
            } else  {
            	regPolicyManager.setActivationCountryCode(countryCode);
                regPolicyManager.setActivationMCC(networkCode);
                // The stored number is the dash-free local part without the country code; only the
                // full number goes to the loopback.
                regPolicyManager.setActivationNumber(number);
                activationManager.startLoopBack(fullNumber);
            }
        }
        return dialogID;
	}

	
	/**
	 * Returns false only for non-flex configurations with no provisioned email, also clearing the
	 * availability flag so a later runAutoVerify stops at its first check. Flex copies the
	 * provisioning ID to the temporary one and switches to activation-code mode.
	 */
	boolean prepareSubscriptionInfo() {
		boolean ret = true;
		Tracer.d("ActivationFlowHelper", "getSubscriptionInformation ");
		String mcafeeEmailIdProvisioned = regPolicyManager.getMcAfeeAccountEmail();
		Tracer.d("ActivationFlowHelper", "getSubscriptionInformation " + mcafeeEmailIdProvisioned);
		if(configManager.isFlex()) {
        	regPolicyManager.setTempProvisioningId(regPolicyManager.getProvisioningId());
			regPolicyManager.setUseActivationCode(true);
        } else if(TextUtils.isEmpty(mcafeeEmailIdProvisioned)){
			regPolicyManager.setSubscriptionInformationAvailability(false);
			ret = false;
		}
		if(ret){
			try {
				ConfigManager.getInstance(this.appContext).setConfig(ConfigManager.Configuration.IS_ISP_BUILD, "true");
			}catch (UseConfigSpecificMethod e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns true without verifying when the EULA is still pending, because the EULA dialog is
	 * shown instead; false only for a missing install ID or a failed runAutoVerify.
	 */
	boolean hasValidServerToken(Activity activity) {
		boolean ret = true;
        Tracer.d("ActivationFlowHelper", "checkServerToken");
        Constants.DialogID dialogID = Constants.DialogID.ACTIVATION_SUCCESS;
        String installID = regPolicyManager.getActivationInstallID();
        // Null, "0" and "" all count as no install ID.
        if (installID != null && installID.compareToIgnoreCase("0") != 0 && installID.compareToIgnoreCase("") != 0) {
            if (!isEulaAccepted(installID)) {
            	Eula.showEulaDialog(activity);
                ret = true;
            } else {
            	ret = runAutoVerify();
            }
        } else {
            dialogID = Constants.DialogID.ACTIVATION_MISSING_OR_INVALID_INSTALLID;
            Tracer.d("ActivationFlowHelper", "Invalid or missing server token");
            ret = false;
        }
        return ret;
	}

	/**
	 * Answers from the stored EULA acceptance flag.
	 */
	boolean isEulaAccepted(String installID) {
		return regPolicyManager.hasEULABeenAccepted();
	}
	
	/**
	 * hasValidServerToken can show the EULA dialog or start verification as a side effect, and its
	 * result sets both flags to the same value.
	 */
	void updateAutoVerification(Activity activity) {
		if(hasValidServerToken(activity)) {
        	regPolicyManager.setAutoVerification(true);
        	regPolicyManager.setEmailScreenTitleForAutoVerification(true);
        }else{
        	regPolicyManager.setAutoVerification(false);
        	regPolicyManager.setEmailScreenTitleForAutoVerification(false);
        }
	}
	
	/**
	 * Returns true only when the chosen path yields ACTIVATION_SUCCESS. Tablets submit a stored
	 * activation code, which always counts as success, else check the provisioned email, else
	 * report missing subscription information. Phones submit the stored phone number.
	 */
	boolean runAutoVerify() {
		Constants.DialogID dialogID = Constants.DialogID.ACTIVATION_SUCCESS;
		if (!regPolicyManager.isSubscriptionInformationAvailable()){
			return false;
		}
		if(!prepareSubscriptionInfo()) {
			return false;
		} 
		
		Tracer.d("ActivationFlowHelper", "autoVerify");
		String mcc = regPolicyManager.getActivationMCC();
		String countryCode = regPolicyManager.getActivationCountryCode();
		// The tablet test here comes from CommonPhoneUtils, while saveAccountStatus and resumeFlow
		// use the stored RegPolicyManager value.
		if (CommonPhoneUtils.isTablet(appContext)) {
            if (regPolicyManager.getActivationCode() != null && regPolicyManager.getActivationCode().compareToIgnoreCase("") != 0) {
            	submitActivationCode(regPolicyManager.getActivationCode());
            } else {
	            String accountEmail = regPolicyManager.getMcAfeeAccountEmail();
	            if (accountEmail != null && accountEmail.compareToIgnoreCase("") != 0){
		            dialogID = checkAccountEmail(accountEmail, mcc, countryCode);
		        } else {
		            dialogID = Constants.DialogID.ACTIVATION_MISSING_SUBSCRIPTION_INFORMATION;
		            Tracer.d("ActivationFlowHelper", "Invalid or missing email address");
		        }
            }
	    } else {
	    	String phone = regPolicyManager.getActivationPhoneNumber();
			dialogID = submitPhoneNumber(phone, mcc, countryCode);
	    }
		return dialogID == Constants.DialogID.ACTIVATION_SUCCESS;
	}

	/**
	 * Branding info is cleaned before a state is chosen. Tablets go to state 12 in activation-code
	 * mode or on flex and to 19 otherwise; phones always go to 2.
	 */
	void resumeFlow(Activity activity) {
        // Clean up the Dynamic branding info
        DynamicBrandClientInfo.CleanupBrandingInfo(activity);
        boolean isTablet = CommonPhoneUtils.isTablet(appContext);
        if(regPolicyManager.isTablet()){
            if(regPolicyManager.useActivationCode() || configManager.isFlex()) {
                Tracer.d("ActivationFlowHelper", "startManualVerification");
                activationManager.setNewState(12);
            } else {
                activationManager.setNewState(19);
            }
        }else{
            activationManager.setNewState(2);
        }
	}
	
	/**
	 * True only when an active network exists and reports itself available; null active network
	 * info gives false.
	 */
	public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}
}
