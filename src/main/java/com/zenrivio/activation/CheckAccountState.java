/*
 * Handles the check-account step. showCheckAccountScreen titles the activity and adds the
 * activation MCC as the "mcc" activation field. handleCheckAccountError shows the manager's error,
 * or a no-internet dialog when offline, and then continues the activation. One instance lives in a
 * static field, bound to the first activity passed until setInstanceToNull.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.Constants;

public class CheckAccountState {
	private static CheckAccountState sInstance;
	
	final ActivationActivity activity;
	
	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	ActivationManager activationManager;
	ActivationFlowHelper flowHelper;
    private MessageHandler messageHandler;

	
	private CheckAccountState(Context context,
			ActivationActivity activity) {
		this.appContext = context.getApplicationContext();
		this.configManager = ConfigManager.getInstance(this.appContext);
		this.regPolicyManager = RegPolicyManager
				.getInstance(this.appContext);
		this.activity = activity;
		this.activationManager = ActivationManager.getInstance(this.appContext);
		this.flowHelper = ActivationFlowHelper.getInstance(this.appContext,
				this.activity);
        this.messageHandler = MessageHandler.getInstance(this.appContext,
                this.activity);
	}

	public synchronized static CheckAccountState getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new CheckAccountState(context, activity);
		}
		return sInstance;
	}

	public static void setInstanceToNull() {
		sInstance = null;
	}
	
	void showCheckAccountScreen() {
		activity.setTitle(regPolicyManager.getAppName());
        // The condition reduces to "not a tablet, or not an ISP subscription", so only ISP tablets
        // skip adding the MCC.
        if (!regPolicyManager.isTablet() || (regPolicyManager.isTablet() && !configManager.isISPSubscription())) {
            activationManager.addActivationField(MActivateCommand.Keys.mcc.toString(), regPolicyManager.getActivationMCC());
        }
	}

    /**
     * Intel builds switch on silent activation first. When no network is available the no-internet
     * dialog replaces the manager's error, and continueActivation runs in both cases after the
     * dialog.
     */
    public void handleCheckAccountError() {
        if (configManager.isIntelBuild()) {
            regPolicyManager.setSilentActivationEnabled(true);
        }
        Constants.DialogID dialogID = activationManager.getCheckAccountError();
        boolean networkAvailable = flowHelper.isNetworkAvailable();
        if(networkAvailable) {
            messageHandler.showDialog(activity, dialogID, false);
        } else {
            messageHandler.showDialog(activity, Constants.DialogID.ERROR_NO_INTERNET, false);
        }
        activity.continueActivation();
    }

}
