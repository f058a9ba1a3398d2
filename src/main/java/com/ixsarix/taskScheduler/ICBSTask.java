/*
 * Runs the dynamic-branding upgrade request and acts on the returned ICBS_ERROR code. execute
 * first checks connectivity, then posts client request data to the configured branding URL. On
 * success it parses and stores the branding, clears the upgrade-required flag, sends post-upgrade
 * commands and registers the location reminder. A missing provision disconnects the device, and
 * other failures schedule a retry through an inexact alarm. Every path except an authentication
 * failure clears the upgrade progress-dialog flag.
 */
package com.ixsarix.taskScheduler;

import android.app.AlarmManager;
import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.dynamicBranding.DynamicBrandClientInfo;
import com.ixsarix.dynamicBranding.DynamicBrandConstants.ICBS_ERROR;
import com.ixsarix.managers.LocReminderMgr;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class ICBSTask extends TaskBase {

	Context context = null;
	PolicyManager policyManager;
	ConfigManager configManager;

	public ICBSTask(Context context) {
		super(context);
		this.context = context;

		policyManager = PolicyManager.getInstance(this.context);
		configManager = ConfigManager.getInstance(this.context);
	}

	/**
	 * Only a non-blank LOCATION_NOTIFICATION config initializes the reminder manager and schedules
	 * its notification; null, empty or whitespace-only values do nothing.
	 */
	private void registerLocReminder() {
		String strLocRem = configManager
				.getStringConfig(Configuration.LOCATION_NOTIFICATION);
		DebugUtils.DebugLog("ICBSTask", "registerLocReminderOnUpgrade location reminder :" + strLocRem);
		if (strLocRem != null && !strLocRem.trim().equals("")) {
			LocReminderMgr.init(context, strLocRem);
			LocReminderMgr.scheduleInstantSecNotification(context);
		}
	}

	@Override
	public void execute() {
		Tracer.d("ICBSTask", "Executing ICBS task");
		// Without a network no request is made: a retry is scheduled and the dialog flag cleared
		// before returning.
		if (!NetworkManager.isConnected(context)) {
			DebugUtils.DebugLog("ICBSTask", "network not connected");
			scheduleNextTask();
			PolicyManager.getInstance(context).setShowICBSUpgradeProgressDialog(false);
			return;
		}
		ICBS_ERROR rc = ICBS_ERROR.UnknownError;
		NetworkManager nwMgr = new NetworkManager(context, null);
		try {
			rc = nwMgr.sendHttpPostBaseDynamicBranding(configManager
					.getBrandingURL(), context,
					DynamicBrandClientInfo.getRequestData(context, true));
		} catch (Exception ex) {
			ex.printStackTrace();
			Tracer.e("ICBSTask", "ICBS exception ", ex);
			// Routing exceptions to their own case retries and clears the dialog flag without the
			// branding cleanup done in the default case.
			rc = ICBS_ERROR.Exception;
		}
		Tracer.d("ICBSTask", "ICBS task....Return code" + rc);
		switch (rc) {
		// Branding is parsed and its image saved before the done and upgrade-required flags
		// change, so those flags only flip after both calls return without throwing.
		case ERROR_NONE:
			DynamicBrandClientInfo.ParseICBSResponse(context, true); 
			DynamicBrandClientInfo.SaveBrandImage(context); 
			policyManager.setDynamicBrandingDone(true);
			policyManager.setICBSUpgradeRequired(false);
			WSConfigManager.sendCommandsAfterUpgrade(context);
			registerLocReminder();
			policyManager.setShowICBSUpgradeProgressDialog(false);
			break;
		case ProvisionNotFound:
			policyManager.setShowICBSUpgradeProgressDialog(false);
			WSComponentManager.disconnectDevice(context);
			break;
		default:
			scheduleNextTask();
			// An authentication failure leaves the progress-dialog flag as it was; every other
			// default code clears it.
			if (rc != ICBS_ERROR.AuthenticationFailure) {
				policyManager.setShowICBSUpgradeProgressDialog(false);
			}
			DynamicBrandClientInfo.CleanupBrandingInfo(context);
			break;
		case Exception:
			scheduleNextTask();
			policyManager.setShowICBSUpgradeProgressDialog(false);
			break;
		}
	}

	@Override
	public void scheduleNextTask() {
		DebugUtils.DebugLog("ICBSTask", "ICBS upgrade failed, schedule next one");
		setInexactServiceAlarm(context, QuaveVexIntents.ICBS_UPGRADE_TASK
				.getIntentObj(context), SchedulerService.class,
				AlarmManager.RTC, System.currentTimeMillis() + 6
						+ 60 * 1000, true);
	}

}
