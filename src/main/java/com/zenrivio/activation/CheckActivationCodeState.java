/*
 * Reports a failed activation-code check. Intel builds enable silent activation first, then the
 * manager's error dialog is shown and the activity continues the activation. Unlike the
 * check-account handler, it makes no network check. One instance lives in a static field, bound to
 * the first activity passed until setInstanceToNull.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.Constants;

public class CheckActivationCodeState {
	private static CheckActivationCodeState sInstance;
	
	final ActivationActivity activity;
	
	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	ActivationManager activationManager;
	ActivationFlowHelper flowHelper;
	private MessageHandler messageHandler;

	
	private CheckActivationCodeState(Context context,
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

	public synchronized static CheckActivationCodeState getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new CheckActivationCodeState(context, activity);
		}
		return sInstance;
	}

	public static void setInstanceToNull() {
		sInstance = null;
	}
	
    public void handleCheckActivationCodeError() {
        if (configManager.isIntelBuild()) {
            regPolicyManager.setSilentActivationEnabled(true);
        }
        // The dialog always comes from the manager's stored code-check error, whatever the network
        // state.
        Constants.DialogID dialogID = activationManager.getCheckActivationCodeError();
        messageHandler.showDialog(activity, dialogID, false);
        activity.continueActivation();
    }


}
