/*
 * Shows the auto-verify screen: on phones it first clears the phone entry state's verifying flag,
 * then sets the auto-verify layout, hides the banner and titles the activity with the app name.
 * One instance lives in a static field, bound to the first activity passed until
 * setInstanceToNull.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;

public class AutoVerificationState {
	private static AutoVerificationState sInstance;
	
	final ActivationActivity activity;
	
	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	ActivationManager activationManager;
	ActivationFlowHelper flowHelper;
    private MessageHandler messageHandler;

	
	private AutoVerificationState(Context context,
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

	public synchronized static AutoVerificationState getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new AutoVerificationState(context, activity);
		}
		return sInstance;
	}

	public static void setInstanceToNull() {
		sInstance = null;
	}

    void showAutoVerifyScreen() {
        if(!regPolicyManager.isTablet()) {
            // Only phones touch phoneEntryState; on tablets the flag is left as it is.
            activity.phoneEntryState.isVerifying = false;
        }
        activity.setContentView(R.layout.activation_auto_verify);
        messageHandler.hideBannerView();
        activity.setTitle(regPolicyManager.getAppName());
    }

}
