/*
 * Answers license queries by reading policy and configuration stores through the application
 * context. Identity, subscription and activation values come straight from PolicyManager,
 * ConfigManager or DeviceIdUtils. The affiliate and SKU ids are the two comma-separated parts of
 * one configuration string, and tablets read a separate one. Feature queries look up a
 * FeatureConfig by string key in a fixed static map, and a feature counts as enabled only when the
 * user is also activated.
 */
package com.zenrivio.fw.ws;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.license.LicenseService;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.FeatureConfig;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.DeviceIdUtils;

import java.util.HashMap;

public class WSLicenseService implements LicenseService {
	
	/**
	 * Maps feature names to their config objects; it is filled once at class load and only read
	 * afterwards, so an unknown name finds no entry.
	 */
	private static final HashMap<String, FeatureConfig> configMap;
	
	static {
		configMap = new HashMap<String, FeatureConfig>();
		
		// Bare keys select component configs; the dotted keys below select WSFeatureConfig
		// entries.
		configMap.put("ws", MSSComponentConfig.EWS);
		configMap.put("vsm", MSSComponentConfig.EVSM);
		configMap.put("aa", MSSComponentConfig.EAppAlert);
		configMap.put("csf", MSSComponentConfig.ECSF);
		configMap.put("sa", MSSComponentConfig.ESiteAdvisor);

		configMap.put("ws.lock", WSFeatureConfig.ELock_Device);
		configMap.put("ws.lock.sdcard", WSFeatureConfig.ELock_RemovableMedia);
		configMap.put("ws.lock.sim", WSFeatureConfig.ELock_Sim);
		configMap.put("ws.track.sim", WSFeatureConfig.ETrack_SIM);
		configMap.put("ws.track.notify", WSFeatureConfig.ETrack_BuddyNotification);
		configMap.put("ws.track.location", WSFeatureConfig.ETrack_Location);
		configMap.put("ws.wipe.pim", WSFeatureConfig.EWipe_PIM);
		configMap.put("ws.wipe.email", WSFeatureConfig.EWipe_Email);
		configMap.put("ws.backup.contacts", WSFeatureConfig.EBackup_Contacts);
		configMap.put("ws.backup.calendar", WSFeatureConfig.EBackup_Calendar);
		configMap.put("ws.backup.sms", WSFeatureConfig.EBackup_Sms);
		configMap.put("ws.backup.calllogs", WSFeatureConfig.EBackup_CallLogs);
		configMap.put("ws.backup.photos", WSFeatureConfig.EBackup_Photos);
		configMap.put("ws.backup.videos", WSFeatureConfig.EBackup_Videos);
		configMap.put("ws.restore.contacts", WSFeatureConfig.ERestore_Contacts);
		configMap.put("ws.restore.calendar", WSFeatureConfig.ERestore_Calendar);
		configMap.put("ws.restore.sms", WSFeatureConfig.ERestore_Sms);
		configMap.put("ws.restore.calllogs", WSFeatureConfig.ERestore_CallLogs);
		configMap.put("ws.restore.photos", WSFeatureConfig.ERestore_Photos);
		configMap.put("ws.restore.videos", WSFeatureConfig.ERestore_Videos);
		configMap.put("ws.sys.ptcommands", WSFeatureConfig.ESystem_PlainTextCommands);
		configMap.put("ws.view.secure", WSFeatureConfig.EMainMenu_SecurePhone);
		configMap.put("ws.view.track", WSFeatureConfig.EMainMenu_Tracking);
		configMap.put("ws.view.backup", WSFeatureConfig.EMainMenu_BackupData);
		configMap.put("ws.view.upload", WSFeatureConfig.EMainMenu_UploadMedia);
		configMap.put("ws.view.restore", WSFeatureConfig.EMainMenu_Restore);
		configMap.put("ws.odt", WSFeatureConfig.EOnDeviceTransation);
	}
	
	private final Context context;

	public WSLicenseService(final Context context, final AttributeSet attrs) {
		// Only the application context is kept, so the service does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public String getAffiliateId() {
		String retVal = "";
		PolicyManager pm = PolicyManager.getInstance(context);
		// Tablets read a separate pair config; e.g. a stored value "A1,S9" gives affiliate "A1"
		// here and SKU "S9" in getSkuId.
		Configuration skuConfig = Configuration.AFFID_SKU_PAIR;
		if (pm.isTablet()) {
			skuConfig = Configuration.AFFID_SKU_PAIR_TAB;
		}
		String skuAndAffid = ConfigManager.getInstance(context).getStringConfig(skuConfig);
		// A null config string or any split failure falls back to the empty string instead of
		// throwing.
		try {
			retVal = skuAndAffid.split(",")[0];
		} catch (Exception e) {
			retVal = "";
		}
		return retVal;
	}

	@Override
	public String getApplicationName() {
		return PolicyManager.getInstance(context).getAppName();
	}

	@Override
	public String getDeviceId() {
		return DeviceIdUtils.getDeviceId(context);
	}

	@Override
	public String getSkuId() {
		String retVal = "";
		PolicyManager pm = PolicyManager.getInstance(context);
		Configuration skuConfig = Configuration.AFFID_SKU_PAIR;
		if (pm.isTablet()) {
			skuConfig = Configuration.AFFID_SKU_PAIR_TAB;
		}
		String skuAndAffid = ConfigManager.getInstance(context).getStringConfig(skuConfig);
		try {
			// Index 1 needs a comma: a value such as "A1" with no second part throws, and the
			// catch returns the empty string.
			retVal = skuAndAffid.split(",")[1];
		} catch (Exception e) {
			retVal = "";
		}
		return retVal;
	}

	@Override
	public long getSubscriptionExpiryTime() {
		// Defaults to 0 when the policy is absent.
		return PolicyManager.getInstance(context).getLongPolicy("SubscriptionExpiryTime", 0L);
	}

	@Override
	public int getSubscriptionType() {
		return ConfigManager.getInstance(context).getIntegerConfig(Configuration.LICENSE_TYPE);
	}

	@Override
	public String getUserId() {
		return PolicyManager.getInstance(context).getEBizAccountID();
	}

	@Override
	public boolean isExpiredTrailSubscription() {
		return PolicyManager.getInstance(context).wasSubscriptionTrialAtExpiry();
	}

	@Override
	public boolean isFeatureEnabled(final String featureName) {
		boolean retVal = false;
		// Unactivated users get false for every feature, even one whose config says enabled.
		if (isUserActivated()) {
			FeatureConfig feature = configMap.get(featureName);
 			// Names not in the map are reported disabled.
 			retVal = feature != null ? feature.isEnabled(context) : false;
		}
		return retVal;
	}

	@Override
	public boolean isFeatureVisible(final String featureName) {
		// Visibility does not depend on activation, so a feature may be shown yet report disabled.
		FeatureConfig feature = configMap.get(featureName);
		return feature != null ? feature.isDisplayed(context) : false;
	}

	@Override
	public boolean isUserActivated() {
		return PolicyManager.getInstance(context).isActivated();
	}

}
