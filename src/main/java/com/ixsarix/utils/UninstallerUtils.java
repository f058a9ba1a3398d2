/*
 * Helpers around a separate listener package named by UNINSTALL_PROTECTION_PACKAGE: opening a
 * store search for it, checking whether it is installed or older than VERSION_CODE, pushing PINs
 * and the buddy list to it by broadcast, and deleting a stored APK file. Installing, the upgrade
 * check and the settings push act only when the UPA_ENABLED config flag is set.
 */
package com.ixsarix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;

public class UninstallerUtils {
	
	public static final String UNINSTALL_PROTECTION_PACKAGE = "com.quavevex.uninstall_listener";

	public static final int VERSION_CODE = 1;
	
	public static final String UNINSTALLER_APK = "uninstalllistener.apk";
	
	public static boolean canInstallUninstallerApp() {
		return true;
	}
	
	public static void installUninstallerListener(Context context) {
		if(ConfigManager.getInstance(context).getBooleanConfig(ConfigManager.Configuration.UPA_ENABLED)){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// NEW_TASK lets a non-Activity context start the store search. If no app handles the
			// market URI, startActivity throws ActivityNotFoundException to the caller.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri
					.parse("market://search?q=pname:com.quavevex.uninstall_listener"));
			
			context.startActivity(intent);			
		}
	}	
	
	public static boolean isUninstallerAppUpgradeAvailable(Context context) {
		// True only when UPA is enabled and the installed version code is below 1; a reported code
		// of 0 or less gives true, and 1 or more gives false.
		return ConfigManager.getInstance(context).getBooleanConfig(ConfigManager.Configuration.UPA_ENABLED)
				&& VERSION_CODE > PhoneUtils.getInstalledAppVersionCode(context, UNINSTALL_PROTECTION_PACKAGE);
	}

	
	public static boolean isUninstallerPackage(final String packageName) {
		// Substring match, so any package name that contains the listener name also counts; a null
		// name throws NullPointerException.
		return 	packageName.indexOf(UNINSTALL_PROTECTION_PACKAGE) != -1;
	}
	
	
	public static boolean isUninstallerAppInstalled(Context context) {		
		return PhoneUtils.isAppInstalled(context.getApplicationContext(),
				UNINSTALL_PROTECTION_PACKAGE);
	}

	/**
	 * Prefixes for the data URIs and the extra key used by the settings broadcasts; for example,
	 * USER_PIN with PIN 1234 gives data "pin:1234".
	 */
	public static final String MASTER_PIN = "spin:";
	public static final String BUDDY_LIST = "bl:";
	public static final String BUDDY_LIST_EXTRA = "BL";
	public static final String USER_PIN = "pin:";

	public static void setupUninstallListenerApp(Context context) {
		if(ConfigManager.getInstance(context).getBooleanConfig(ConfigManager.Configuration.UPA_ENABLED)){
			
			int commMode = CommonPhoneUtils.getUPACommunicationProtocol(context);
			// Only protocol value 0 sends the broadcasts; -1 and every other value skip them.
			if (commMode != -1 && commMode == 0) {
					
				PolicyManager policyManager = PolicyManager.getInstance(context);
				
				// Three separate broadcasts of the CHANGED_SETTINGS_VER_1 action go out, each
				// limited by setPackage to the listener package: user PIN, master PIN, and the
				// buddy list in the BL extra with data "bl:list".
				Intent userPinIntent = QuaveVexIntents.getIntent(QuaveVexIntents.CHANGED_SETTINGS_VER_1.toString())
								.getIntentObj(context);
				userPinIntent.setData(Uri.parse(USER_PIN + policyManager.getUserPIN()));
				userPinIntent.setPackage(UNINSTALL_PROTECTION_PACKAGE);
				context.sendBroadcast(userPinIntent);
				
				Intent masterPinIntent = QuaveVexIntents.getIntent(QuaveVexIntents.CHANGED_SETTINGS_VER_1.toString())
						.getIntentObj(context);
				masterPinIntent.setData(Uri.parse(MASTER_PIN + policyManager.getMasterPIN()));
				masterPinIntent.setPackage(UNINSTALL_PROTECTION_PACKAGE);
				context.sendBroadcast(masterPinIntent);							
	
				Intent buddyListnerIntent = QuaveVexIntents.getIntent(QuaveVexIntents.CHANGED_SETTINGS_VER_1.toString())
					.getIntentObj(context);
				buddyListnerIntent.setData(Uri.parse(BUDDY_LIST + "list"));
				buddyListnerIntent.setPackage(UNINSTALL_PROTECTION_PACKAGE);
				buddyListnerIntent.putExtra(BUDDY_LIST_EXTRA, policyManager.getBuddyNumersAsString(false, false));						
				context.sendBroadcast(buddyListnerIntent);
			}
		}
	}	

	public static void removeUninstallerApk(Context context) {
		// Deletes the file by this name from the app's private files directory; whether it existed
		// is not reported.
		context.deleteFile(UNINSTALLER_APK);
	}
	
}
