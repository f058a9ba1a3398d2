/*
 * Starts fetching dynamic branding through ActivationManager and, when that fails, routes the flow
 * by the screen number the activity was showing. Four error kinds show dialog 12 and stop or
 * continue the flow. Any other error restarts the account or code check for screens 2, 19 and 12,
 * or moves to state 26. One instance lives in a static field, bound to the first activity passed
 * until setInstanceToNull.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.component.ComponentManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dynamicBranding.DynamicBrandConstants;
import com.ixsarix.utils.Constants;

public class DynamicBrandingState {
	private static DynamicBrandingState sInstance;
	
	final ActivationActivity activity;
	
	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	ActivationManager activationManager;
	ActivationFlowHelper flowHelper;
    private MessageHandler messageHandler;

	
	private DynamicBrandingState(Context context,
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

    private void startBranding() {
        Tracer.d("DynamicBrandingState", "Init Dynamic Branding ...");
        activationManager.startGettingDynamicBranding(activity.getApplicationContext());
    }

	public synchronized static DynamicBrandingState getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new DynamicBrandingState(context, activity);
		}
		return sInstance;
	}

	public static void setInstanceToNull() {
		sInstance = null;
	}

	
	/**
	 * On screen state 12 the IxsaRix-account flag from the activation-code check is stored
	 * before branding starts.
	 */
	void checkBrandingState() {
        if(activity.displayedScreenState == 12) {
            regPolicyManager.setHasIxsaRixAccount(activationManager.checkActivationCodeCommand.hasWSAccount());
            Tracer.d("DynamicBrandingState", "ACTIVATIONPROGRESS_GETTING_BRANDING mHasIxsaRixAccount  " + activationManager.checkActivationCodeCommand.hasWSAccount());
        }
        // Branding starts on every screen; only the flag copy depends on screen 12.
        startBranding();
    }
	
    public void handleBrandingError() {
        // A null error would throw NullPointerException at the switch, since switching on a null
        // enum does.
        DynamicBrandConstants.ICBS_ERROR error = activationManager.getDynamicBrandingError();
        Tracer.d("DynamicBrandingState", "handleBrandingError: " + error);

        switch(error) {
            case ProvisionNotFound:
                // Clear the stored user data, then handle it like the other authentication failures
                ComponentManager.getInstance(appContext).clearUserData();
            case InstallIdAlreadyUsed:
            case AuthenticationFailure:
            case InvalidInstallIdDeviceTypeMatch:
                activity.showDialog(12);
                // On screen 2 only the verifying flag is cleared and the flow is not continued;
                // every other screen continues the activation.
                if(activity.displayedScreenState == 2) {
                    activity.phoneEntryState.isVerifying = false;
                } else {
                    activity.continueActivation();
                }
                break;
            default:
                boolean networkAvailable = flowHelper.isNetworkAvailable();
                // Screen 2 never shows the no-internet dialog; other screens show it before taking
                // their branch.
                if(!networkAvailable && activity.displayedScreenState != 2) {
                    messageHandler.showDialog(activity, Constants.DialogID.ERROR_NO_INTERNET, false);
                }
                // Screen 2 reruns the account check with true and an empty email, 19 with false;
                // 12 reruns the code check in state 17; any other screen moves to state 26.
                if(activity.displayedScreenState == 2) {
                    activationManager.setNewState(4);
                    activationManager.checkAccountType(true, "");
                } else if(activity.displayedScreenState == 19) {
                    activationManager.setNewState(4);
                    activationManager.checkAccountType(false, "");
                } else if(activity.displayedScreenState == 12) {
                    Tracer.d("DynamicBrandingState", "dynamicbranding error");
                    activationManager.setNewState(17);
                    activationManager.checkActivationCode();
                } else {
                    Tracer.d("DynamicBrandingState", "mCurrentDisplayedScreenState "+activity.displayedScreenState);
                    activationManager.setNewState(26);
                }

                break;
        }
    }
}
