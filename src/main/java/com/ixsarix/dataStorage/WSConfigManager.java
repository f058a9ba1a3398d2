/*
 * Provides app-wide configuration access and the routine that runs when the installed version code
 * changes. A lazily built singleton keeps the application context and a ConfigManager in static
 * fields, and getInstance sets both before calling init. On a version change, init clears an
 * external MMS folder, refreshes device-admin settings, drops the contacts index for old builds,
 * then either schedules an ICBS upgrade or sends the user-update and upgrade commands, and finally
 * purges buddies in restricted countries. The instance methods read flags, SKU strings and routing
 * numbers from the static ConfigManager, so getInstance or resetInstance must run first.
 */
package com.ixsarix.dataStorage;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.zenrivio.command.CommandManager;
import com.zenrivio.commands.Commands;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Indexer;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.C2DMRegister;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.c2dm.C2DMManager;
import com.ixsarix.commands.UpgradeCommand;
import com.ixsarix.commands.UserUpdateCommand;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.managers.BrandManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.managers.ServerCommandManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.taskScheduler.TaskBase;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DateUtils;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.UninstallerUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WSConfigManager {

    /**
     * This is the singleton slot. It is set back to null when construction fails or by
     * setInstanceToNull, so the next getInstance rebuilds it and reruns init.
     */
    private static WSConfigManager instance = null;

    /**
     * This is shared by the static and instance methods. It must be set before init runs, because
     * init, isLegalRequirementOn and sendCommandsAfterUpgrade read it.
     */
    private static ConfigManager configManager = null;

    /**
     * getInstance stores the application context here, while resetInstance stores the context it
     * is given as is.
     */
    private static Context context = null;

    /**
     * The set is built on the first isLegalRequirementOn call that gets past the config flag, then
     * reused.
     */
    private static Set<String> restrictedMccs = null;

    /**
     * Branding images are saved only when BrandManager reports them missing, so repeated calls do
     * not rewrite them.
     */
    private static void ensureBrandingImages(Context context) {
        Tracer.d("WSConfigManager", "Checking branding images");
        if (!BrandManager.isBrandingFilesExists(context)) {
            BrandManager.saveBrandingImages(context);
        }
    }


    /**
     * init passes the old and new version codes here. Returns true only when an old code exists,
     * the policy is activated and the codes differ ignoring case; it then flags the ICBS upgrade
     * as required and schedules the ICBS task about 30 ms from now. Otherwise it returns false,
     * which lets init go on to sendCommandsAfterUpgrade.
     */
    private static boolean handleIcbsUpgrade(String preOtaAffId, String postOtaAffId) {
        Tracer.d("WSConfigManager", "Inside checkICBSServer()");
        if (preOtaAffId != null && !preOtaAffId.equalsIgnoreCase("")
                && preOtaAffId.length() > 0 && PolicyManager.getInstance(context).isActivated()) {
            Tracer.d("WSConfigManager", "Inside checkICBSServer():activated.");
            if (!preOtaAffId.equalsIgnoreCase(postOtaAffId)) {
                Tracer.d("WSConfigManager", "Inside checkICBSServer():activated and different new version code");
                PolicyManager.getInstance(context).setICBSUpgradeRequired(true);

                DebugUtils.DebugLog("WSConfigManager", "Starting config upgrade icbs call");
                Intent wsIntent = QuaveVexIntents.ICBS_UPGRADE_TASK.getIntentObj(context);
                TaskBase.setInexactServiceAlarm(context, wsIntent,
                        SchedulerService.class, 1,
                        (System.currentTimeMillis() + 30), true);
                return true;
            }
        } else {
            DebugUtils.DebugLog("WSConfigManager", "firs time");
        }
        return false;
    }

    private WSConfigManager() {

    }

    /**
     * Synchronized so that only one caller builds the instance. The fields are set before init
     * because init reads the static context and configManager. Any exception clears instance, so
     * this returns null and the next call retries the whole setup.
     */
    public synchronized static WSConfigManager getInstance(Context appContext) {
        try {
            if (instance == null) {
                instance = new WSConfigManager();
                context = appContext.getApplicationContext();
                configManager = ConfigManager.getInstance(appContext);
                ensureBrandingImages(appContext);
                init(null);
            }
        } catch (Exception ex) {
            DebugUtils.ErrorLog("WSConfigManager", "exception ", ex);
            instance = null;
        }

        return instance;
    }

    /**
     * Initialize WS
     * @param intent - not used
     */
    public static void init(Intent intent) {
		Tracer.d("WSConfigManager", "WSConfigManager.init()");
		String oldVersion = StateManager.getInstance(context).getVersionCode();
		String newVersion = PhoneUtils.getApplicationVersionCode(context);

		Tracer.d("WSConfigManager", "Old Version Code is " + oldVersion);
		Tracer.d("WSConfigManager", "New Version Code is " + newVersion);

		// isNewMajorVersion stays true when there is no old code or when it parses as an integer,
		// and becomes false for a non-numeric code: "14" gives true, "1.4" gives false.
		boolean isNewMajorVersion = true;
		if (oldVersion != null && oldVersion.length() != 0) {
			try {
				Integer.parseInt(oldVersion);
			} catch (NumberFormatException ne) {
				isNewMajorVersion = false;
			}
		}

		PolicyManager policyMgr = PolicyManager.getInstance(context);

		// Upgrade work runs only when the version changed and the old code is numeric or absent;
		// otherwise init only logs.
		if (!oldVersion.equals(newVersion) && isNewMajorVersion) {
			try {
				// The MMS directory is deleted only when the storage root is writable; any failure
				// is logged and the upgrade continues.
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File pictureDir = new File(sdCard, "MMS");
					if (pictureDir.exists())
					{
						PhoneUtils.deleteDirectoryRecursively(pictureDir);
					}
				}

			} catch (Exception e) {
				DebugUtils.ErrorLog("WSConfigManager",
						"Could not Delete dir " , e);
			}

			// The minimum password length is reset only on FROYO or later and only while device
			// admin is enabled.
			if (PhoneUtils.getSDKVersion(context) >= android.os.Build.VERSION_CODES.FROYO) {
				DeviceManager deviceManager = DeviceManager.getInstance(context);
				if (deviceManager.isWSAdminEnabled())
				{
					deviceManager.resetMinimumPasswordLength();
				}
			}
			if (DeviceManager.getInstance(context).isWSAdminEnabled()) {
				CommonPhoneUtils.registerScreenOnAndStartMonitoringService(context
						.getApplicationContext(), true);
			}
			
			// set default value, this should happen only on upgrade
			if (oldVersion.equals("13")) {
				// upgrading from version code 13: airplane lock is disabled by default
				policyMgr.setAirplaneLockPolicy(false);
			}
			
			// Old codes below 15 drop the contacts data index when the SDK level is above 4. An
			// empty or non-numeric old code throws here, and the step is skipped silently.
			try {
				int oldNumeric = Integer.parseInt(oldVersion);
				if (oldNumeric < 15 && PhoneUtils.getSDKVersion(context) > 4)
				{
					Indexer indexer = Indexer.getInstance(context);
					indexer.deleteDataIndex(DataTypes.CONTACTS.mnType);
				}
			} catch (Exception e) {

			}
			
			// Commands are sent only when no ICBS upgrade was scheduled and an old code exists, so
			// a first install sends nothing.
			if (!handleIcbsUpgrade(oldVersion, newVersion) && oldVersion.length() > 0) {
				sendCommandsAfterUpgrade(context);
			}			
			
			WSComponentManager.setComponentImpl(context);

			UninstallerUtils.setupUninstallListenerApp(context);

			// Stores the new version code and, for an activated device with telephony hardware,
			// the current MCC, which isLegalRequirementOn reads next.
			policyMgr.setVersionCode(newVersion);
			if (policyMgr.isActivated() && PhoneUtils.hasTelephonyHardware(context)) {
				policyMgr.setMCC(PhoneUtils.getMCC(context));
			}

			// Buddies are removed in countries with legal restrictions
			if (isLegalRequirementOn()) { 
				policyMgr.deleteAllBuddys();
			}			
		}
	}
    /** Method to check if the legal requirement is required or not */
    public static boolean isLegalRequirementOn() {
        // Returns false without building or checking the MCC set when the legal-requirement flag
        // is off.
        boolean checkForLegal = configManager
                .getBooleanConfig(ConfigManager.Configuration.LEGAL_REQUIREMENT_FLAG);
        if (!checkForLegal) {

            return Boolean.FALSE;
        }

        // The set is filled once and kept for the process. Codes added twice, 340 and 647, end up
        // as one entry each.
        if (restrictedMccs == null) {
            restrictedMccs = new HashSet<String>();
            restrictedMccs.add("274"); // Iceland
            restrictedMccs.add("244"); // Finland
            restrictedMccs.add("272"); // Ireland
            restrictedMccs.add("238"); // Denmark
            restrictedMccs.add("204"); // Netherlands
            restrictedMccs.add("270"); // Luxembourg
            restrictedMccs.add("268"); // Portugal
            restrictedMccs.add("647"); // Reunion
            restrictedMccs.add("288"); // Faroe Islands
            restrictedMccs.add("290"); // Greenland
            restrictedMccs.add("362"); // Netherlands Antilles
            restrictedMccs.add("363"); // Aruba
            restrictedMccs.add("234"); // United Kingdom
            restrictedMccs.add("208"); // France, Metropolitan
            restrictedMccs.add("742"); // French Guiana
            restrictedMccs.add("547"); // French Polynesia
            restrictedMccs.add("340"); // Guadeloupe
            restrictedMccs.add("340"); // Martinique
            restrictedMccs.add("546"); // New Caledonia and Dependencies
            restrictedMccs.add("647"); // Reunion
            restrictedMccs.add("308"); // St. Pierre and Miquelon
            restrictedMccs.add("543"); // Wallis and Futuna Islands
            restrictedMccs.add("202"); // Greece
            restrictedMccs.add("230"); // Czech Republic
            restrictedMccs.add("246"); // Lithuania
            restrictedMccs.add("278"); // Malta
            restrictedMccs.add("293"); // Slovenia
            restrictedMccs.add("284"); // Bulgaria
            restrictedMccs.add("242"); // Norway
            restrictedMccs.add("240"); // Sweden
            restrictedMccs.add("235"); // United Kingdom
            restrictedMccs.add("262"); // Germany
            restrictedMccs.add("206"); // Belgium
            restrictedMccs.add("232"); // Austria
            restrictedMccs.add("214"); // Spain
            restrictedMccs.add("222"); // Italy
            restrictedMccs.add("295"); // Liechtenstein
            restrictedMccs.add("248"); // Estonia
            restrictedMccs.add("247"); // Latvia
            restrictedMccs.add("216"); // Hungary
            restrictedMccs.add("260"); // Poland
            restrictedMccs.add("231"); // Slovak Republic
            restrictedMccs.add("226"); // Romania
            restrictedMccs.add("228"); // Switzerland
            restrictedMccs.add("505"); // Australia
        }

        // The check uses the MCC stored in the policy manager, not the live network value; a null
        // or unlisted code gives false.
        String country = PolicyManager.getInstance(context).getMCC();
        boolean arrayContains = restrictedMccs.contains(country);
        DebugUtils.DebugLog("WSConfigManager",
                "Is country in restricted list " + arrayContains);
        return arrayContains;
    }

    /**
     * Rebuilds the singleton around newContext with no null check and stores that context as
     * given. Unlike getInstance, it runs init before saving branding images, and it swallows any
     * exception, leaving whichever fields were already set.
     */
    public static void resetInstance(Context newContext) {
        try {
            instance = new WSConfigManager();
            configManager = ConfigManager.getInstance(newContext);
            context = newContext;
            init(null);
            ensureBrandingImages(newContext);
        } catch (Exception ex) {
        }
    }
    
    /**
     * To send commands to server after upgrade
     */
    public static void sendCommandsAfterUpgrade(Context context) {
        PolicyManager policyMgr = PolicyManager.getInstance(context);

        // Runs only for an activated device with no pending ICBS upgrade. It sends a user-update
        // command carrying a freshly generated master PIN, which MasterPinResponseHandler stores
        // only on a non-empty reply. It then sends an upgrade command whose returned
        // UpgradeCommand is run by UpgradeResponseHandler, schedules the client-update task about
        // 30 ms ahead, and marks the app state as updated.
        if (!policyMgr.IsICBSUpgradeRequired()
                && PolicyManager.getInstance(context).isActivated()) {
            PhoneUtils.getCurrentIMSI(context);

            if (configManager
                    .getBooleanConfig(ConfigManager.Configuration.SHOW_WHATS_NEW)) {
                policyMgr.setShowWhatsNew(true);
            }

            C2DMManager.prepareForGCMMigrationIfRequired(WSConfigManager.context);
            // Registers for push messages only when C2DM is allowed and not yet registered, after
            // any GCM migration preparation.
            if (C2DMManager.isC2DMAllowed(context) && !policyMgr.isC2DMRegistered()) {
                C2DMRegister.register(context);
            }

            CommandManager commandMgr = CommandManager
                    .getInstance(context);

            UserUpdateCommand uuCmd = (UserUpdateCommand) commandMgr
                    .createCommand(Commands.UU.toString());

            // set the enforced master Pin
            String generateMasterPIN = PINUtils.generateMasterPIN();
            uuCmd.addKeyValue(UserUpdateCommand.Keys.mp.toString(), generateMasterPIN);
            // The static activation flag on each command class is set just before that command is
            // sent.
            UserUpdateCommand.mActivatePointProduct = policyMgr.isActivated();

            final ServerCommandManager scmUU = new ServerCommandManager(
                    context,
                    null,
                    new MasterPinResponseHandler(policyMgr, generateMasterPIN));
            scmUU.sendCommandToServer(uuCmd, false);

            if (configManager
                    .getBooleanConfig(ConfigManager.Configuration.FORCE_PHONE)) {
                DebugUtils.DebugLog("WSConfigManager", "is forced phone");
            }

            UpgradeCommand upgradeCmd = (UpgradeCommand) CommandManager.getInstance(context)
                    .createCommand(Commands.UPGRADE.toString());
            UpgradeCommand.mActivatePointProduct = policyMgr.isActivated();

            final ServerCommandManager scmUpgrade = new ServerCommandManager(
                    context, null, new UpgradeResponseHandler());
            Tracer.d("WSConfigManager", "Sending Upgrade command");
            scmUpgrade.sendCommandToServer(upgradeCmd, false);

            Tracer.d("WSConfigManager", "Sending CLU command");
            Intent cluIntent = QuaveVexIntents.CLIENT_UPDATE_TASK
                    .getIntentObj(WSConfigManager.context);
            TaskBase.setInexactServiceAlarm(WSConfigManager.context, cluIntent,
                    SchedulerService.class,
                    1,
                    (System.currentTimeMillis() + 30), true);

            policyMgr.setUpdatedAppState(true);
        }
    }

    /** Returns the IxsaRix package name */
    public String getWSPackageName(Context context) {
        return "com.quavevex";
    }

    /**
     * Returns whether the build is Intel Special or not
     */
    public boolean isIntelBuild() {
        return configManager
                .getBooleanConfig(ConfigManager.Configuration.IS_INTEL_BUILD);
    }

    /**
     * this returns boolean flag saying whether the trial is expired or not.
     *
     * @return - true if the trial period is over
     */
    public boolean isFreeTrialExpired() {
        // A zero start or end date means no trial window is configured, so the trial counts as not
        // expired.
        long start = configManager.getEulaStartDate();
        long end = configManager.getEulaEndDate();

        if (start == 0l || end == 0l) {
            return false;
        }

        // Each time is formatted and parsed back with the same pattern, so all three compare at
        // millisecond precision. The trial is not expired only when start <= now <= end: with
        // start 1000, end 5000 and now 6000 it returns true. A parse failure also returns true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        boolean isTrialPeriodExpired = true;
        try {
            Date presentTime = sdf.parse(sdf.format(new Date(System
                    .currentTimeMillis())));
            Date startDate = sdf.parse(sdf.format(new Date(start)));
            Date endDate = sdf.parse(sdf.format(new Date(end)));

            if (presentTime.after(startDate) || presentTime.equals(startDate)) {
                if (presentTime.equals(endDate)
                        || presentTime.before(endDate)) {
                    isTrialPeriodExpired = false;
                }
            }
            return isTrialPeriodExpired;
        } catch (Exception e) {
            DebugUtils
                    .DebugLog("WSConfigManager", "Expiry Date Format Exception");
            return isTrialPeriodExpired;
        }
    }

    /**
     * Returns the display enum from the config.
     *
     * @return - display enum, or a default with all features set on error
     */
    public long getDisplayEnum() {
        // 134217727 is 2^27 - 1, the low 27 bits set. That covers every WSFeatureConfig mask up to
        // 0x4000000, so on error every feature matches.
        long dummyEnum = 134217727L;
        try {
            dummyEnum = configManager
                    .getLongConfig(ConfigManager.Configuration.DISPLAY_ENUM);
        } catch (Exception e) {
            DebugUtils.ErrorLog("WSConfigManager",
                    "getDisplayEnum :: error in fetching enum", e);
        }

        return dummyEnum;
    }

    /**
     * Returns the MO route MSISDN for the current network.
     *
     * @return - MSISDN String
     */
    public String getMOMSISDN() {
        String msisdn = null;
        String mccCode = PhoneUtils.getMCC(context);
        String mncCode = PhoneUtils.getMNC(context);
        mncCode = (mncCode != null) ? mncCode : "";
        // The MNC is looked up without leading zeros
        while (mncCode.length() > 1 && mncCode.charAt(0) == '0') {
            mncCode = mncCode.substring(1);
        }
        mccCode = (mccCode != null) ? mccCode : "";
        msisdn = configManager.getMORouteMSISDN(mccCode, mncCode);

        // Falls back from the exact MCC+MNC route to an MCC-only route, then to the route keyed by
        // two empty strings, then to a fixed number.
        if (msisdn == null) {
            msisdn = configManager.getMORouteMSISDN(mccCode, "");
            if (msisdn == null) {
                msisdn = configManager.getMORouteMSISDN("", "");
                if (msisdn == null) {
                    msisdn = "+15555550100";
                }
            }
        }

        return msisdn;
    }

    /**
     * this return the language code
     *
     * @return - langCode String
     */

    public String getLangCode() {
        // Joins the language and the lower-cased country with a hyphen, so en_US gives "en-us". An
        // empty country leaves a trailing hyphen, which trim does not remove.
        StringBuilder bld = new StringBuilder("");
        bld.append(Locale.getDefault().getLanguage());
        bld.append("-");
        bld.append(Locale.getDefault().getCountry().toLowerCase());
        return bld.toString().trim();
    }

    public String getAffidBuildid() {
        StringBuilder bld = new StringBuilder("");
        String[] sku;
        // Picks the SKU config by the default locale's country (TW, CN, otherwise English-US) and
        // splits it on hyphens and commas.
        if (Locale.getDefault().getCountry().equalsIgnoreCase("TW")) {
            sku = configManager.getStringConfig(
                    ConfigManager.Configuration.INTEL_SKU_ZH_TW).split("[-,,]");
        } else if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
            sku = configManager.getStringConfig(
                    ConfigManager.Configuration.INTEL_SKU_ZH_CN).split("[-,,]");
        } else {
            sku = configManager.getStringConfig(
                    ConfigManager.Configuration.INTEL_SKU_EN_US).split("[-,,]");
        }

        // Fewer than three fields gives an empty string; otherwise the first two fields are
        // rejoined with a hyphen, so "a-b-c" gives "a-b".
        if (sku == null || sku.length < 3) {
            return bld.toString().trim();
        }
        bld.append(sku[0]).append("-").append(sku[1]);
        return bld.toString().trim();
    }

    /**
     * this return the SKUid
     *
     * @return - SKUid String
     */

    public String getSKUid() {
        // Uses the same locale selection as getAffidBuildid but returns the unsplit config string.
        String skuid = "";
        if (Locale.getDefault().getCountry().equalsIgnoreCase("TW")) {
            skuid = configManager
                    .getStringConfig(ConfigManager.Configuration.INTEL_SKU_ZH_TW);
        } else if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
            skuid = configManager
                    .getStringConfig(ConfigManager.Configuration.INTEL_SKU_ZH_CN);
        } else {
            skuid = configManager
                    .getStringConfig(ConfigManager.Configuration.INTEL_SKU_EN_US);
        }
        return skuid;
    }

    public boolean IsManageSpaceAllowed() {
        return configManager
                .getBooleanConfig(ConfigManager.Configuration.ALLOW_MANAGE_SPACE);
    }

    public boolean isBeta() {
        return configManager
                .getBooleanConfig(ConfigManager.Configuration.BETA_PRODUCT);
    }

    public String getSubscriptionLengthString(boolean isSubsExtensionEnabled) {
        // Defaults to the days string, which is also what is returned if anything below throws.
        String subscriptionLength = context
                .getString(R.string.ws_payment_sub_days);
        try {
            int licType = configManager
                    .getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE);

            // License types 4 and 2 show the unlimited string.
            if (licType == 4 || licType == 2) {
                subscriptionLength = context
                        .getString(R.string.ws_payment_unlimited);
            } else {
                // Adding one day minus 1 ms lifts any positive remainder to at least one day: 1 ms
                // gives 86,400,000 and goes to convertTimeToDays, while 0 gives 86,399,999 and
                // shows the none string.
                long remainingTime = PolicyManager.getInstance(context)
                        .subscriptionRemainingTime(isSubsExtensionEnabled) + 86400000 -  1;
                if (remainingTime >= 86400000) {
                    subscriptionLength = DateUtils.convertTimeToDays(subscriptionLength,
                            remainingTime);
                } else {
                    subscriptionLength = context
                            .getString(R.string.ws_payment_sub_none);
                }
            }
        } catch (Exception ex) {
            DebugUtils.ErrorLog("WSConfigManager",
                    "Exception thrown in getting subscription length", ex);
        }
        return subscriptionLength;
    }

    /**
     * The next getInstance then rebuilds the singleton and reruns init.
     */
    public static void setInstanceToNull(){
        instance = null;
    }

    public boolean isMSSBuild(Context appContext) {
        // True only when all three components are displayed.
        if (MSSComponentConfig.EVSM.isDisplayed(appContext)
                && MSSComponentConfig.ESiteAdvisor.isDisplayed(appContext)
                && MSSComponentConfig.ECSF.isDisplayed(appContext)) {
            return true;
        }
        return false;
    }


    /**
     * True when WS is displayed and none of the other three components is.
     */
    public boolean isWSOnly(Context appContext) {
        // This is to check on the basis of flavour scans are not displayed
        if (MSSComponentConfig.EWS.isDisplayed(appContext)
                && !MSSComponentConfig.EVSM.isDisplayed(appContext)
                && !MSSComponentConfig.ESiteAdvisor.isDisplayed(appContext)
                && !MSSComponentConfig.ECSF.isDisplayed(appContext)) {
            return true;
        }
        return false;
    }
    public boolean packageIncludeVSM(Context context) {
        boolean isTablet = PolicyManager.getInstance(context).isTablet();
        // Reads the tablet or phone SKU-pair config and does a plain substring check, so the
        // digits match anywhere in the string.
        return isTablet ? configManager.getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR_TAB)
                .contains("381") : configManager.getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR)
                .contains("379");
    }

    public boolean isSilentActivationState() {
        boolean isSilentActRunning = false;

        try {
            // Silent activation is running when the current trial enum equals the silent enum,
            // ignoring case. A null current value or a UseConfigSpecificMethod exception gives
            // false.
            String currEnum = configManager.getConfig(ConfigManager.Configuration.MSS_TRIAL_ENUM).getValue();
            if(currEnum!= null){
                String silentEnum = configManager.getConfig(ConfigManager.Configuration.MSS_SILENT_ENUM).getValue();
                if(currEnum.equalsIgnoreCase(silentEnum)){
                    isSilentActRunning = true;
                }
            }
        } catch (UseConfigSpecificMethod e) {
        }
        return isSilentActRunning;
    }

    public boolean isPlanIdAvailable() {
        // skus[3] - planid
        String[] skus = configManager.getStringConfig(ConfigManager.
                Configuration.AFFID_SKU_PAIR_TAB).split("[-,,]");
        // Uses the fourth hyphen- or comma-separated field of the tablet SKU pair. Fewer than four
        // fields, an empty field or a non-integer leaves -1; for "a-b-c-7" the plan id is 7 and
        // the method returns true.
        int planId = -1;
        if (skus != null && skus.length>=4 && !TextUtils.isEmpty(skus[3])) {
            try {
                planId = Integer.parseInt(skus[3]);
            } catch (Exception e) {
                planId = -1;
            }
        }

        DebugUtils.DebugLog("WSConfigManager","PlanID::" + planId);
        return planId == -1 ? false : true;
    }
}
