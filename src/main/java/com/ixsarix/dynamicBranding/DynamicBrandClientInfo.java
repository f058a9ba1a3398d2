/*
 * Builds the JSON request sent for dynamic branding and applies what comes back. getRequestData
 * collects install, branding, device, telephony and account values into a JSON string.
 * ParseICBSResponse later reads the config and provision response files from the app files
 * directory and passes them to applyConfigInfo and applyProvisionInfo, which write into
 * ConfigManager and RegPolicyManager. applyConfigInfo also fills the four static image-name
 * fields, and SaveBrandImage reads them to re-encode matching downloaded images into fixed private
 * files, so it finds nothing unless applyConfigInfo has run first in the same process.
 * CleanupBrandingInfo undoes this by clearing activation state, resetting config and deleting
 * images.
 */
package com.ixsarix.dynamicBranding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.managers.BrandManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.SDK4Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class packs the http request data/vars and parses the respone for Dynamic Branding
 * Parsing include client info from server and display branding.
 */
public final class DynamicBrandClientInfo {
    /**
     * The four image-name fields are process-wide state shared between applyConfigInfo, which sets
     * them, and SaveBrandImage, which reads them. They start empty, and SaveBrandImage treats a
     * name of four characters or fewer as unset, so no image is saved until a config response has
     * supplied real names.
     */
    public static String BANNER_BLACK_BG_IMAGE = "";
    public static String BANNER_WHITE_BG_IMAGE = "";
    public static String SPLASH_BOTTOM_LEFT_IMAGE = "";
    public static String ENTER_PIN_BOTTOM_IMAGE = "";

    /**
     * Returns registration and configuration to the unbranded state. The order matters: the
     * branding id is cleared and retriveBrandingID runs straight away, so an id still available
     * from config, preferences or an MMSBrandingID file is restored before the next request.
     * Cached images and server config are reset only when isDynamicBrandingDone reports true,
     * while the done flag itself is cleared in every case.
     */
    public static void CleanupBrandingInfo(final Context context) {
        Tracer.d("DynamicBrandClientInfo", "**CleanupBrandingInfo***** ");

        RegPolicyManager regPolicyManager = RegPolicyManager.getInstance(context);

        // Clear all activation & provisioning info
        regPolicyManager.setProvisioningId("");
        regPolicyManager.setMcAfeeAccountEmail("");
        regPolicyManager.setActivationNumber("");
        regPolicyManager.SetBrandingID("");
        regPolicyManager.setActivationInstallID("");
        regPolicyManager.setDeviceNickname("");
        regPolicyManager.setAccountCredentialFlags(0);
        // Refills the branding id just cleared above; if every source retriveBrandingID checks is
        // empty, the id stays as the empty string.
        DynamicBrandClientInfo.retriveBrandingID(context);
        regPolicyManager.setAppName("");

        // Disable account validation based on subscriber ID
        regPolicyManager.setAutoVerification(false);
        // The flex flag is captured before SetDefaultConfig below resets the configuration, so it
        // can be written back as IS_FLEX once the reset has run.
        boolean bIS_MAA = ConfigManager.getInstance(context).isFlex();

        Tracer.d("DynamicBrandClientInfo", "CleanupBrandingInfo, isISP:" + ConfigManager.getInstance(context).isISPSubscription()
                + ", isFlex: " + bIS_MAA);
        // The activation code is dropped only for ISP subscriptions that are not flex; flex builds
        // keep their code and the flag to use it.
        if (ConfigManager.getInstance(context).isISPSubscription() && !ConfigManager.getInstance(context).isFlex()) {
            regPolicyManager.setUseActivationCode(false);
            regPolicyManager.setActivationCode("");
        }

        if (regPolicyManager.isDynamicBrandingDone()) {
            BrandManager.deleteBrandingImages(context);

            /* CLEANUP THE CACHED DATA */
            Tracer.d("DynamicBrandClientInfo", "DynamicBranding is done clean up db");
            // SetDefaultConfig discards the server-applied config. The two force flags are then
            // restored from the "Analytics" preferences, falling back to the value config reports
            // after the reset, written back as the string "true" or "false".
            ConfigManager.getInstance(context).SetDefaultConfig();

            final SharedPreferences pref = context.getSharedPreferences("Analytics",
                    Context.MODE_PRIVATE);
            final ConfigManager configManager = ConfigManager.getInstance(context);
            try {
                configManager.setConfig(Configuration.FORCE_TABLET,
                        pref.getString("force_tablet",
                                configManager.getBooleanConfig(Configuration.FORCE_TABLET) ? "true" : "false"));

                configManager.setConfig(Configuration.FORCE_PHONE,
                        pref.getString("force_phone",
                                configManager.getBooleanConfig(Configuration.FORCE_PHONE) ? "true" : "false"));
            } catch (UseConfigSpecificMethod useConfigSpecificMethod) {
                useConfigSpecificMethod.printStackTrace();
            }
            /* CLEANUP THE CACHED DATA */
        }
        // Cleared unconditionally, so the next branding pass is treated as not yet done even when
        // no cached data existed.
        regPolicyManager.setDynamicBrandingDone(false);

        Tracer.d("DynamicBrandClientInfo", "bIS_MAA " + bIS_MAA);

        //If the build is ready for MAA
        if (bIS_MAA) {
            // Restores the flex flag read before the reset, which SetDefaultConfig would otherwise
            // have replaced with its default.
            try {
                ConfigManager.getInstance(context).setConfig(Configuration.IS_FLEX, "true");
            } catch (UseConfigSpecificMethod useConfigSpecificMethod) {
                useConfigSpecificMethod.printStackTrace();
            }
        }

        // Deleting provision_info.txt keeps ParseICBSResponse from applying a stale provision
        // response on a later run; the log records whether the delete succeeded.
        Tracer.d("DynamicBrandClientInfo", "Prov file delete = "
                + new File(context.getFilesDir().getAbsoluteFile()
                + "/provision_info.txt").delete());

        //if intel build make sure the fields retain
        ConfigManager cfgManager = ConfigManager.getInstance(context);
        // The build-specific data is saved again after the reset, matching what ParseICBSResponse
        // does after applying a response.
        if(cfgManager.isIntelBuild(context)) {
            cfgManager.saveIntelVplData();
        }
    }

    /**
     * Searches dir for an entry named MMSBrandingID, ignoring case, and returns the first line of
     * that file. It returns "" when the directory cannot be listed (list gives null), has no such
     * entry, the file is empty or reading fails; the break means only the first matching entry is
     * read.
     */
    private static String readMmsBrandingIdFile(final File dir) {
        String retVal = "";
        final String mmsFileName = "MMSBrandingID";
        final String[] files = dir.list();
        if (files != null) {
            for (final String file : files) {
                Tracer.d("DynamicBrandClientInfo", "file " + file);
                if (file.equalsIgnoreCase(mmsFileName)) {
                    final File brandFile = new File(dir.getAbsolutePath() + "/" + file);
                    try {
                        final DataInputStream dis = new DataInputStream(new FileInputStream(brandFile));
                        try {
                            // readLine stops at the first line terminator, so a file holding "ABC"
                            // then a newline then "XYZ" yields "ABC".
                            retVal = dis.readLine();
                        } finally {
                            dis.close();
                        }
                        // An empty file yields no line
                        if (retVal == null) {
                            retVal = "";
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Scans the files directory for config_info.txt and provision_info.txt, each matched ignoring
     * case, and passes the first line of each to the matching apply method. A failure while
     * reading or parsing one file is logged and does not stop the other, and files are handled in
     * the order the directory listing returns them.
     */
    public static void ParseICBSResponse(final Context context, final boolean wasUpgrade) {
        for (final String file : context.getFilesDir().list()) {
            if (file.equalsIgnoreCase("config_info.txt")) {
                Tracer.d("DynamicBrandClientInfo", " got config file " + "config_info.txt" + " from ICBS ");
                try {
                    final FileInputStream instream = new FileInputStream(
                            context.getFilesDir().getAbsoluteFile() + "/"
                                    + "config_info.txt");

                    final BufferedReader br = new BufferedReader(
                            new InputStreamReader(
                                    instream, "UTF-8"));
                    final String value;
                    try {
                        value = br.readLine();
                    } finally {
                        br.close();
                    }

                    Tracer.d("DynamicBrandClientInfo", "msg " + value);
                    // The line may carry text before the JSON object; taking the substring from
                    // the first '{' drops it, so msg={"A":"1"} becomes {"A":"1"}. With no '{' at
                    // all, indexOf returns -1, substring throws and the catch below logs it.
                    applyConfigInfo(context, new JSONObject(value.substring(value.indexOf('{'))));
                } catch (Exception e) {
                    Tracer.e("DynamicBrandClientInfo", "parse client config ", e);
                }
            } else if (file.equalsIgnoreCase("provision_info.txt")) {
                Tracer.d("DynamicBrandClientInfo", " got provision file "
                        + "provision_info.txt" + " from ICBS ");

                try {
                    final FileInputStream instream = new FileInputStream(
                            context.getFilesDir().getAbsoluteFile() + "/"
                                    + "provision_info.txt");

                    final DataInputStream dis = new DataInputStream(instream);
                    final String value;
                    try {
                        value = dis.readLine();
                    } finally {
                        dis.close();
                    }
                    // Unlike the config file, the provision line must be a bare JSON object; no
                    // prefix is stripped before parsing.
                    applyProvisionInfo(context, new JSONObject(value));
                } catch (Exception e) {
                    Tracer.e("DynamicBrandClientInfo", "parse provision error ", e);
                }
            }
        }

        //if intel build make sure the fields retain
        ConfigManager cfgManager = ConfigManager.getInstance(context);
        if(cfgManager.isIntelBuild(context)) {
            cfgManager.saveIntelVplData();
        }
    }

    /**
     * When ForceFreshInstall is "true" in any case, only the credential flags are zeroed and the
     * account is marked absent; every other stored field is left as it is. Otherwise the
     * provisioning id, email, activation code, country code and nickname are copied into
     * RegPolicyManager, with a missing key written as "" through optString, so absent keys
     * overwrite earlier values. Any exception is swallowed, so fields set before it stay set.
     */
    private static void applyProvisionInfo(final Context context, final JSONObject json) {
        Tracer.d("DynamicBrandClientInfo", "Provsion " + json.toString());
        final RegPolicyManager pm = RegPolicyManager.getInstance(context);

        try {
            final String forceFreshInstall = json.optString("ForceFreshInstall", "false");
            if (forceFreshInstall.equalsIgnoreCase("true")) {
                pm.setAccountCredentialFlags(0);
                pm.setHasIxsaRixAccount(false);
            } else {
                pm.setProvisioningId(json.optString("ProvisioningId", ""));

                pm.setMcAfeeAccountEmail(json.optString("MFEAccountEmail", ""));

                final String phoneNumber = json.optString("PhoneNumber", "");

                //only override the phone number IF activation doesnot already exist
                if (pm.isActivated() == false) {
                    // The phone number is taken from the response only while the device is not yet
                    // activated, so an activated number is never replaced here.
                    pm.setActivationNumber(phoneNumber);
                }
                final String actCode = json.optString("ActivationCode", "");
                pm.setActivationCode(actCode);              //Set activation code
                // Only codes longer than two characters switch the use flag on; a shorter code is
                // still stored, but the flag is not turned off, so an earlier true stays in place.
                if (actCode.length() > 2) {
                    pm.setUseActivationCode(true);
                }
                pm.setActivationCountryCode(json.optString("PhoneNumberPrefix", ""));

                // The MCC comes from the device via CommonPhoneUtils, not from the response.
                pm.setActivationMCC(CommonPhoneUtils.getMCC(context));

                // Marks that subscription details from the server are now stored in
                // RegPolicyManager.
                pm.setSubscriptionInformationAvailability(true);

                pm.setDeviceNickname(json.optString("DeviceFriendlyName", ""));
                pm.setMcAfeeAccountEmail(json.optString("MFEAccountEmail", ""));

                // Bits are only ever added here, never cleared. 0x01 marks a IxsaRix account
                // and 0x10 a dummy email, so existing flags of 0x01 plus a dummy email give 0x11.
                int currentFlags = pm.getAccountCredentialFlags();
                if (json.optString("HasWSAccount", "false").toLowerCase().equals("true")) {
                    // has WS account
                    currentFlags |= 0x01;
                }
                if (json.optString("IsMFEEmailDummy", "false").toLowerCase().equals("true")) {
                    // Email is dummy
                    currentFlags |= 0x10;
                }

                pm.setAccountCredentialFlags(currentFlags);
            }
        } catch (Exception e) {}
    }

    /**
     * Walks every Configuration constant and looks for a JSON key with exactly the same name. A
     * key missing from the JSON makes getString throw JSONException, which is ignored, so only
     * values the server supplies change the stored config. SERVER_MSISDN is handled apart as a
     * list of message routes; all other keys go to updateDB. Image names, app name and the PIN
     * flag are set after the loop.
     */
    private static void applyConfigInfo(final Context context, final JSONObject json) {
        Tracer.d("DynamicBrandClientInfo", "jObject " + json.toString());

        final ConfigManager configManager = ConfigManager.getInstance(context);
        for (final Configuration key : Configuration.values()) {
            try {
                String value = json.getString(key.name());
                if (value != null) {
                    if (key.equals(Configuration.SERVER_MSISDN)) {
                        // Every route is deleted before any is added, so the server list fully
                        // replaces the stored one. An empty value still splits into one empty
                        // entry and adds a single route with empty operator, type and msisdn.
                        configManager.deleteAllMORoutes();
                        // There may be more than one configured short code. Add them
                        final String[] configuredSCs = value.split("#");
                        for (final String sc : configuredSCs) {
                            if (null != sc) {
                                String operator = "";
                                String type = "";
                                String msisdn = "";

                                // Parse short code configuration.
                                // Two possible combinations
                                // operator,type,msisdn
                                // msisdn
                                final String params[] = sc.split(",");
                                // One field means the whole entry is the msisdn; three fields are
                                // operator, type and msisdn, so "OP,007,12345" gives operator OP,
                                // type 7 and msisdn 12345. Any other count, such as two fields,
                                // leaves all three empty and still adds a route.
                                if (params.length == 1) {
                                    msisdn = sc;
                                } else if (params.length == 3) {
                                    operator = params[0];
                                    msisdn = params[2];

                                    // Get rid of any zeros at the beginning
                                    type = params[1];
                                    // Leading zeros are stripped but at least one character is
                                    // kept, so "007" becomes "7" and "000" becomes "0".
                                    while (type.length() > 1 && type.charAt(0) == '0') {
                                        type = type.substring(1);
                                    }
                                }
                                ConfigManager.getInstance(context)
                                        .addMORoute(operator, type, msisdn);
                            }
                        }
                    } else {
                        configManager.updateDB(key, value);
                    }
                }
            } catch (JSONException e) {

            }
        }

        // Get and save branding file names
        BANNER_BLACK_BG_IMAGE = json.optString("BANNER_BLACK_BG_IMAGE", "");
        // A missing name becomes "", which SaveBrandImage treats as no image for that slot.
        BANNER_WHITE_BG_IMAGE = json.optString("BANNER_WHITE_BG_IMAGE", "");
        SPLASH_BOTTOM_LEFT_IMAGE = json.optString("SPLASH_BOTTOM_LEFT_IMAGE", "");
        ENTER_PIN_BOTTOM_IMAGE = json.optString("ENTER_PIN_BOTTOM_IMAGE", "");

        // Falls back to the bundled app_name string resource when the server sends no APP_NAME.
        final String strAppName = json.optString("APP_NAME",
                context.getResources().getString(R.string.app_name));
        Tracer.d("DynamicBrandClientInfo", "Application Name = " + strAppName);
        RegPolicyManager.getInstance(context).setAppName(strAppName);

        // isFeaturesPINEnabled is used for overriding the functionality of PIN dependent features
        updatePinFeaturesEnabled(context);

    }

    /*
     *      Update the value of isFeaturesPINEnabled for PIN specific features
     */

    private static void updatePinFeaturesEnabled(final Context context) {
        // Enables PIN features when any of the free, trial or paid enum configs has bit 0 set; for
        // example free 4, trial 5, paid 0 gives 5 & 1 = 1, so they are enabled. The values are
        // parsed in order inside one try, so if one fails to parse, it and every later value stay
        // 0; a failure on trial leaves paid unread.
        long freeEnum = 0;
        long trialEnum = 0;
        long paidEnum = 0;
        try {
            freeEnum = Long.parseLong(ConfigManager.getInstance(context).getConfig(Configuration.MSS_FREE_ENUM)
                    .getValue().trim());
            trialEnum = Long.parseLong(ConfigManager.getInstance(context).getConfig(Configuration.MSS_TRIAL_ENUM)
                    .getValue().trim());
            paidEnum = Long.parseLong(ConfigManager.getInstance(context).getConfig(Configuration.MSS_PAID_ENUM)
                    .getValue().trim());
        } catch (Exception e) {
            Tracer.e("DynamicBrandClientInfo", "getCurrentApplicationEnum :: error in fetching enum", e);
        }
        //if none of free, trial and paid entries has the first bit of the bitmask (1) set, PIN features are disabled
        if (((freeEnum & 1L) == 1L)
                || ((trialEnum & 1L) == 1L)
                || ((paidEnum & 1L) == 1L)) {
            RegPolicyManager.getInstance(context).setPINFeaturesEnabled(true);
        } else {
            RegPolicyManager.getInstance(context).setPINFeaturesEnabled(false);
        }
    }

    /**
     * Builds the request body and returns it as a JSON string. Optional fields are added only when
     * their values pass the length checks below. A JSONException from any put skips all later
     * fields, and the object built so far is still returned.
     */
    public static String getRequestData(final Context context, final boolean isUpgrade) {
        final boolean isTablet = CommonPhoneUtils.isTablet(context);
        JSONObject json = new JSONObject();
        RegPolicyManager regPm = RegPolicyManager.getInstance(context);
        ConfigManager configManager = ConfigManager.getInstance(context);
        try {
            // Content required for the request
            if (RegPolicyManager.getInstance(context).getActivationInstallID().length() > 4) {
                json.put("install_id", RegPolicyManager.getInstance(context).getActivationInstallID());
            }

            // With no stored branding id, the id from ConfigManager is used and also saved into
            // RegPolicyManager, so later requests take the first branch.
            if (!RegPolicyManager.getInstance(context).getBrandingID().equals("")) {
                json.put("branding_id", RegPolicyManager.getInstance(context).getBrandingID());
            } else {
                Tracer.d("DynamicBrandClientInfo", "since we dont get branding id,w e are forcing branding retrieval");
                final String brandingId = ConfigManager.getInstance(context).getBrandingID();
                if (!TextUtils.isEmpty(brandingId)) {
                    Tracer.d("DynamicBrandClientInfo", "Forced branding id: " + brandingId);
                    RegPolicyManager.getInstance(context).SetBrandingID(brandingId);
                    json.put("branding_id", brandingId);
                }
            }

            String provId = regPm.getProvisioningId();
            if (provId != null && provId != "" && provId.length() > 1) {
                json.put("provisioning_id", provId);
            }
            json.put("device_type", isTablet ? "tablet" : "phone");
            json.put("mms_version", CommonPhoneUtils.getApplicationVersion(context));
            json.put("locale", Locale.getDefault().getLanguage());
            // force_branding goes out as a JSON boolean, while ismaa below is sent as the string
            // "True" or "False".
            json.put("force_branding", configManager.getBooleanConfig(Configuration.FORCE_BRANDING));

            // Affiliate id and package id pair
            String affId_skuId_Pair = "";
            // Tablets read their own affiliate and package pair config; phones read the default
            // one.
            if (isTablet) {
                affId_skuId_Pair = ConfigManager.getInstance(context).getStringConfig(
                        Configuration.AFFID_SKU_PAIR_TAB);
            } else {
                affId_skuId_Pair = ConfigManager.getInstance(context).getStringConfig(
                        Configuration.AFFID_SKU_PAIR);
            }

            // Expects the pair as two comma-separated values. The first is sent as aff_id and the
            // second as package_id, which is empty when the pair has no second value.
            String affId_skuId[] = affId_skuId_Pair.split(",");
            // For the pair "123,456" aff_id is 123 and package_id 456; for "123" package_id is "".
            // An empty pair splits into one empty string, so aff_id is sent as "".
            json.put("aff_id", affId_skuId[0]);
            json.put("package_id", affId_skuId.length > 1 ? affId_skuId[1] : "");

            final TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            String testString = "";
            // Phone types other than GSM, CDMA and SIP, including a device with no radio, are
            // reported as "NONE".
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    testString = "GSM";
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    testString = "CDMA";
                    break;
                case TelephonyManager.PHONE_TYPE_SIP:
                    testString = "SIP";
                    break;
                default:
                    testString = "NONE";
                    break;
            }
            json.put("phone_type", testString);
            json.put("device_id", DeviceIdUtils.getDeviceId(context));
            String subscriberId = CommonPhoneUtils.getCurrentIMSI(context);
            // The subscriber id is sent only when longer than ten characters; shorter or null
            // values are left out.
            if (subscriberId != null && subscriberId.length() > 10) {
                json.put("subscriber_id", subscriberId);
            }
            // is MAA
            String is_MAA = ConfigManager.getInstance(context).getBooleanConfig(Configuration.IS_FLEX) ? "True" : "False";
            json.put("ismaa", is_MAA);

            String phoneNumber = regPm.getActivationPhoneNumber();
            // Numbers of three characters or fewer are left out, and during an upgrade tablets
            // leave the number out as well.
            if (phoneNumber != null && phoneNumber.length() > 3) {
                // Don't send phone number for upgrades on tablets
                if (!isUpgrade || !CommonPhoneUtils.isTablet(context)) {
                    json.put("phone_number", phoneNumber);
                }
            }

            final String MFEAccountEmail = regPm.getMcAfeeAccountEmail();
            // The account email is sent only from tablets, as tablet_email, and only when longer
            // than two characters.
            if (CommonPhoneUtils.isTablet(context) && MFEAccountEmail != null && MFEAccountEmail.length() > 2) {
                json.put("tablet_email", MFEAccountEmail);
            }

            String activationCode = regPm.getActivationCode();
            if (!activationCode.equalsIgnoreCase("") && activationCode.length() > 2) {
                json.put("activation_code", activationCode);
            }

            // is_upgrade is added only when true, so its absence means a normal request.
            if (isUpgrade) {
                json.put("is_upgrade", "true");
            }

            String simOperatorName = CommonPhoneUtils.getOperatorName(context);
            if (simOperatorName != null && simOperatorName.length() > 2)
                json.put("simop_name", simOperatorName);
            // Tablets send an ISO country code derived from the stored activation MCC, which
            // applyProvisionInfo takes from the device.
            if (CommonPhoneUtils.isTablet(context)) {
                json.put("isocountrycode", CommonPhoneUtils.getISOCountryCode(
                        regPm.getActivationMCC()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Finds a branding id and stores it via SetBrandingID, trying sources in this order: the
     * MMS_BRANDING_ID config, ConfigManager.getBrandingID, the "branding_id" entry in the
     * MMSBrandingID preferences, an MMSBrandingID file in the root directory, then one in external
     * storage. The first non-empty value wins. If all are empty nothing is stored, so whatever
     * RegPolicyManager already holds, such as the "" written by CleanupBrandingInfo, remains.
     */
    public static void retriveBrandingID(final Context context) {

        final String brandId = ConfigManager.getInstance(context).getStringConfig(Configuration.MMS_BRANDING_ID);

        if (brandId == null || brandId.length() == 0) {
            Tracer.d("DynamicBrandClientInfo", "Retrieving the branding id");
            String brandingId = ConfigManager.getInstance(context).getBrandingID();
            Tracer.d("DynamicBrandClientInfo", "Retrieved branding id: " + brandingId);

            if (brandingId == null || brandingId.length() == 0) {
                brandingId = context.getSharedPreferences("MMSBrandingID",
                        Context.MODE_PRIVATE).getString("branding_id", "");
                if (brandingId.length() == 0) {
                    // A root directory that cannot be listed makes readMmsBrandingIdFile return
                    // "", which moves the search on to external storage.
                    brandingId = readMmsBrandingIdFile(new File("/"));
                    Tracer.d("DynamicBrandClientInfo", "Branding od " + brandingId);
                    if (brandingId.length() == 0) {
                        brandingId = readMmsBrandingIdFile(Environment.getExternalStorageDirectory());
                        Tracer.d("DynamicBrandClientInfo", "Branding od " + brandingId);
                        if (brandingId.length() != 0) {
                            RegPolicyManager.getInstance(context).SetBrandingID(brandingId);
                        }
                    } else {
                        RegPolicyManager.getInstance(context).SetBrandingID(brandingId);
                    }
                } else {
                    RegPolicyManager.getInstance(context).SetBrandingID(brandingId);
                }
            } else {
                RegPolicyManager.getInstance(context).SetBrandingID(brandingId);
            }
        } else {
            RegPolicyManager.getInstance(context).SetBrandingID(brandId);
        }
    }

    /**
     * Compares each file in the files directory with the four server image names by substring, so
     * a file named x_banner.png matches the name banner.png. Each file matches at most one name,
     * checked in the order black banner, white banner, splash, PIN. Matches are re-encoded into
     * fixed private files named banner_black_bg and so on, and a WS_BRANDING_FILE marker file is
     * written afterwards.
     */
    public static void SaveBrandImage(final Context context) {
        Tracer.d("DynamicBrandClientInfo", "Branding file file saved");

        final File filesDir = context.getFilesDir();
        final String[] files = filesDir.list();

        for (final String file : files) {
            // Names of four characters or fewer count as unset, which also keeps an empty name
            // from matching every file, since contains("") is always true.
            if (BANNER_BLACK_BG_IMAGE.length() > 4 && file.contains(BANNER_BLACK_BG_IMAGE)) {
                saveBrandingBitmap(context, filesDir.getAbsolutePath() + "/" + file, "banner_black_bg");
            } else if (BANNER_WHITE_BG_IMAGE.length() > 4 && file.contains(BANNER_WHITE_BG_IMAGE)) {
                saveBrandingBitmap(context, filesDir.getAbsolutePath() + "/" + file, "banner_white_bg");
            } else if (SPLASH_BOTTOM_LEFT_IMAGE.length() > 4
                    && file.contains(SPLASH_BOTTOM_LEFT_IMAGE)) {
                saveBrandingBitmap(context, filesDir.getAbsolutePath() + "/" + file, "splash_bottom_left");
            } else if (ENTER_PIN_BOTTOM_IMAGE.length() > 4
                    && file.contains(ENTER_PIN_BOTTOM_IMAGE)) {
                saveBrandingBitmap(context, filesDir.getAbsolutePath() + "/" + file, "enter_pin_bottom");
            }
        }

        try {
            // The marker file holds its own name as content and is written whether or not any
            // image matched or decoded.
            final FileOutputStream output = context.openFileOutput("WS_BRANDING_FILE",
                    Context.MODE_PRIVATE);
            output.write("WS_BRANDING_FILE".getBytes());
            output.close();
        } catch (IOException e) {
            Tracer.d("DynamicBrandClientInfo", "Fail to save WS_BRANDING_FILE");
            Tracer.d("DynamicBrandClientInfo", e.getMessage());
        }

        Tracer.d("DynamicBrandClientInfo", "All branding files are saved !");
    }

    /**
     * Decodes the downloaded image with the display density from SDK4Utils, re-encodes it as PNG
     * and writes it to the private file named preferencName, replacing any earlier content. A file
     * that BitmapFactory cannot decode is logged and skipped, so any previous saved image with
     * that name remains.
     */
    private static void saveBrandingBitmap(final Context context, final String path,
                                           final String preferencName) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);

        try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inScreenDensity = SDK4Utils.getMetricDensityDPI(mDisplayMetrics);
                options.inTargetDensity = SDK4Utils.getMetricDensityDPI(mDisplayMetrics);
                final Bitmap btmp = BitmapFactory.decodeFile(path, options);
                if (btmp == null) {
                    Tracer.d("DynamicBrandClientInfo", "Fail to decode branding file " + path);
                    return;
                }

                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 does not change the output.
                btmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Tracer.d("DynamicBrandClientInfo", "At saving state, width = " + btmp.getWidth() +
                        " height = " +
                        btmp.getHeight()
                        );
                final FileOutputStream output = context.openFileOutput(preferencName,
                        Context.MODE_PRIVATE);
                output.write(baos.toByteArray());
                output.close();
        } catch (IOException e) {
            Tracer.d("DynamicBrandClientInfo", "Fail to save branding files");
            Tracer.d("DynamicBrandClientInfo", e.getMessage());
            e.printStackTrace();
        }
    }
}
