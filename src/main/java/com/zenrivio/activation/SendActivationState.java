/*
 * Finishes or recovers the send step of activation. completeActivation opens either the sub-key
 * screen or the welcome screen with the PIN held by the activity's ixsaRixAccountState. It then
 * marks activation done, sends broadcasts, starts post-activation services and may enable device
 * admin. handleActivationError maps the manager's error to a dialog or direct action, then
 * restarts activation or resumes the flow, depending on device type.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.widget.Toast;

import com.zenrivio.debug.Tracer;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.Constants.ToastID;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.DisplayUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class SendActivationState {
	private static SendActivationState instance = null;
	Context context = null;
	RegPolicyManager regPolicyManager = null;
	ConfigManager configManager = null;
	final ActivationActivity activity;
	ActivationFlowHelper flowHelper;
	ActivationManager activationManager = null;
	private MessageHandler messageHandler;

	/**
	 * Synchronized lazy singleton; later calls ignore their arguments until setInstanceToNull
	 * clears it.
	 */
	public static synchronized SendActivationState getInstance(Context ctx, ActivationActivity act) {
		if (instance == null) {
			instance = new SendActivationState(ctx, act);
		}
		return instance;
	}// getInstance

	public static void setInstanceToNull() {
		instance = null;
	}

	private SendActivationState(Context ctx, ActivationActivity act) {
		this.context = ctx.getApplicationContext();
		configManager = ConfigManager.getInstance(this.context);
		regPolicyManager = RegPolicyManager.getInstance(context);
		activity = act;
		activationManager = ActivationManager.getInstance(this.context);
		flowHelper = ActivationFlowHelper.getInstance(this.context, act);
		messageHandler = MessageHandler.getInstance(this.context, act);
	}

	void showActivationTimeout() {
		// The SMS config flag picks between the SMS timeout dialog and the plain one.
		if (!configManager.getBooleanConfig(Configuration.SEND_TACTIVATE_OVER_SMS))
			messageHandler.showDialog(activity, DialogID.ACTIVATION_ERROR_TIMEOUT, false);
		else
			messageHandler.showDialog(activity, DialogID.ACTIVATION_SMS_ERROR_TIMEOUT, false);
	}

	void completeActivation() {
		// The sub-key path is taken only when forcing is configured, sub keys are enabled and the
		// subscription is a trial; the force flag is stored before launch.
		if (configManager.getBooleanConfig(Configuration.FORCE_SUB_KEY_DURING_ACTIVATION)
				&& configManager.getBooleanConfig(Configuration.SUB_KEY_ENABLED)
				&& configManager.isTrial()) {
			regPolicyManager.setForceSubKey(true);
			activity.startActivity(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.getIntentObj(context)
					.putExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_PIN_EXTRA.toString(),
							activity.ixsaRixAccountState.getWSPIN())
					.putExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_FROM_ACT_EXTRA.toString(), true));
			// finish() only requests the close, so the remaining steps below still run in this
			// call.
			activity.finish();
			Tracer.d("SendActivationState", "Starting sub key activity");
		}
		else {
			RegPolicyManager.getInstance(context).setShowingWelcomeScreen(true);
			activity.startActivity(QuaveVexIntents.SHOW_WELCOME.getIntentObj(context)
					.putExtra(QuaveVexIntents.SHOW_WELCOME_PIN_EXTRA.toString(),
							activity.ixsaRixAccountState.getWSPIN()));
			activity.finish();
			Tracer.d("SendActivationState", "Showing Welcome screen now");
		}
		Tracer.d("SendActivationState", "setActivated ");
		// Activation is marked only after the next screen was launched, on both paths.
		RegPolicyManager.getInstance(context).setActivated(true);
		context.sendBroadcast(QuaveVexIntents.REGISTRATION_COMPLETE.getIntentObj(context));
		context.sendBroadcast(QuaveVexIntents.SCHEDULE_SERVICE.getIntentObj(context));
		activity.registration.startPostActivationServices(context);
		Tracer.d("SendActivationState", "After setupServiceAfterActivation");
		// Device admin is offered only on SDK 16 and later, for non-free configs with EWS enabled
		// and admin not yet active.
		if (DeviceIdUtils.getSDKVersion(context) >= 16) {
			if (!ConfigManager.getInstance(activity).isFree() 
					&& !DeviceManager.getInstance(activity).isWSAdminEnabled() 
					&& MSSComponentConfig.EWS.isEnabled(activity)) {
				DisplayUtils.displayToast(activity, ToastID.ACENTER_DEVICE_ADMIN, Toast.LENGTH_LONG);
				DeviceManager.getInstance(activity).enableWSAdmin(activity);
			}
		}
		Tracer.d("SendActivationState", "building third party apps");
		context.sendBroadcast(QuaveVexIntents.LOAD_THIRD_PARTY_APPS.getIntentObj(context));
		// Cancels the register-now notification by its resource id.
		NotificationTray.getInstance(context).cancel(context.getResources().getInteger(R.integer.ws_ntf_register_now_id));
	}

	/**
	 * Handles the activation error reported by the activation manager.
	 */
	public void handleActivationError() {
		// For one build type flagged by configManager, silent activation is switched on before the
		// error is handled.
		if (configManager.isIntelBuild()) {
			regPolicyManager.setSilentActivationEnabled(true);
		}
		// id starts as the raw error and may be swapped for a device-specific message below; the
		// follow-up switches re-read the raw error, so swaps change only the dialog.
		DialogID id = activationManager.getActivationError();
		Tracer.d("SendActivationState", "handleActivationError");
		switch (id) {
			// Returns early through the activity's own dialog, skipping the shared dialog and the
			// follow-up switches.
			case ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS:
				activity.showDialog(2);
				return;
			case ACTIVATION_ERROR_E_DEVICE_FRIENDLY_NAME_EXISTS:
				id = DialogID.DUPLICATE_DEVICE_FRIENDLY_NAME;
				break;
			// Phone flex returns early with an activity dialog. A phone ISP subscription shows the
			// NOT_PROV_2 message. Otherwise PRELOAD_ENABLED returns early with another activity
			// dialog, or the raw id is shown.
			case ACTIVATION_ERROR_1_NOT_PROV_1:
			case ACTIVATION_ERROR_7_NOT_PROV_2:
				if (configManager.isFlex() && !regPolicyManager.isTablet()) {
					activity.showDialog(3);
					return;
				}
				if (!regPolicyManager.isTablet() && configManager.isISPSubscription()) {
					id = DialogID.ACTIVATION_ERROR_7_NOT_PROV_2;
				}
				else if (configManager.getBooleanConfig(Configuration.PRELOAD_ENABLED)) {
					activity.showDialog(1);
					return;
				}
				break;
			case ACTIVATION_ERROR_J_AUTHENTICATION_FAILED:
				// On phones the credentials screen is reopened and the error dialog is still
				// shown.
				if (!regPolicyManager.isTablet()) {
					activity.mcAfeeAccountState.showCredentialsScreen(false, regPolicyManager.isDummyMcAfeeAccount());
				}
				break;
			case ACTIVATION_ERROR_A_DUPLICATE_EMAIL:
				// Records that another account exists; the id stays the duplicate-email value, so
				// the check below shows no dialog for it on either device type.
				if (!regPolicyManager.isTablet()) {
					regPolicyManager.setHasAnotherMcAfeeAccount(true);
					activity.mcAfeeAccountState.showCredentialsScreen(false, regPolicyManager.isDummyMcAfeeAccount());
				}
				break;
			case TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI:
				// Only flex tablets switch to the over-trial message; other devices keep the raw
				// id.
				if (regPolicyManager.isTablet() && configManager.isFlex()) {
					id = DialogID.TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI_MAA_OVER_TRIAL;
				}
				break;
			case ACTIVATION_ERROR_4_DUPLICATE_IMEI:
				if (regPolicyManager.isTablet()) {
					id = DialogID.TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI;
					if (configManager.isFlex()) {
						id = DialogID.TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI_MAA_OVER_TRIAL;
					}
				}
				break;
			// Falls through into default, which only breaks.
			case ACTIVATION_ERROR_C_DUPLICATE_SERVICE:
				if (regPolicyManager.isTablet()) {
					id = DialogID.TABLET_ACTIVATION_ERROR_C_DUPLICATE_SERVICE;
				}
			default:
				break;
		}

		if (id != DialogID.ACTIVATION_ERROR_A_DUPLICATE_EMAIL) {
			messageHandler.showDialog(activity, id, true);
		}

		// On phones, PIN, lock-out, no-response and other-device errors restart activation.
		// Duplicate email and authentication failure stop here, since the credentials screen was
		// already reopened. Any other error resumes the flow helper.
		if (!regPolicyManager.isTablet()) {
			switch (activationManager.getActivationError()) {
				case ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS:
				case ACTIVATION_ERROR_2_PIN_MISSING:
				case ACTIVATION_ERROR_3_INCORRECT_PIN:
				case ACTIVATION_ERROR_B_ISB_NO_RESP:
				case ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT:
				case ACTIVATION_ERROR_M_PIN_LOCKED_OUT:
					Tracer.d("SendActivationState", "Activation error");
					activity.continueActivation();
					break;
				case ACTIVATION_ERROR_A_DUPLICATE_EMAIL:
					break;
				case ACTIVATION_ERROR_J_AUTHENTICATION_FAILED:
					break;
				default:
					flowHelper.resumeFlow(activity);
					break;
			}
		}
		else {
			// Tablets also restart on a duplicate friendly name and have no cases that stop
			// without resuming.
			switch (activationManager.getActivationError()) {
				case ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS:
				case ACTIVATION_ERROR_E_DEVICE_FRIENDLY_NAME_EXISTS:
				case ACTIVATION_ERROR_2_PIN_MISSING:
				case ACTIVATION_ERROR_3_INCORRECT_PIN:
				case ACTIVATION_ERROR_B_ISB_NO_RESP:
				case ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT:
				case ACTIVATION_ERROR_M_PIN_LOCKED_OUT:
					Tracer.d("SendActivationState", "Activation error");
					activity.continueActivation();
					break;
				default:					
					flowHelper.resumeFlow(activity);
					break;
			}
		}
	}
}
