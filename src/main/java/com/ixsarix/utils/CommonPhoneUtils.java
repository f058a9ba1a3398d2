/*
 * Gathers phone, SIM, network and device facts from Android system services and derives from them
 * MCC/MNC values, dialing prefixes, emergency numbers, a SIM identity string, a SimState verdict
 * and a phone-or-tablet class. Some MCC-keyed tables are filled in the static block. Others are
 * filled under the class lock on the first country-code call, or on first use of their own lookup
 * method. getMCC feeds the country and prefix lookups, falling back on getCurrentIMSI and then on
 * the locale table. getCurrentIMSI also underlies isSIMReady and both SimState checks, which
 * compare it with SIM records in StateManager. Static fields keep the battery and screen-on
 * receivers, so repeated register calls add no second receiver.
 */
package com.ixsarix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.NameValues;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.network.SMSManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All members are static and the class holds no instance state, so every table and receiver field
 * below is shared by all callers in the process.
 */
public class CommonPhoneUtils {
    /**
     * SIM check results: SAFE or UNSAFE tells whether the SIM is a known safe one, SAME or DIF
     * whether it is the one seen last.
     */
    public enum SimState {
        /**
         * NO_SIM is also returned for a device without telephony hardware, OFFLINE means airplane
         * mode is on, and UNKNOWN means no usable IMSI could be read.
         */
        SAFE_SAME, SAFE_DIF, UNSAFE_SAME, UNSAFE_DIF, NO_SIM, OFFLINE, SIM_PIN_REQUIRED, UNKNOWN
    }

    /**
     * Created with level -1 in registerBatteryMonitoringListener at the same time as
     * batteryReceiver, so it is non-null whenever batteryReceiver is non-null.
     */
    static BatteryLevelHolder batteryInfo;
    /**
     * Non-null once the battery listener is registered; getBatteryLevel treats it as proof that
     * batteryInfo exists, and the register method uses it to skip a second registration.
     */
    static BroadcastReceiver batteryReceiver;
    /**
     * MCC to dialing country code without the plus, e.g. 404 to 91; filled lazily together with
     * localeToMcc and guarded by mccInitialized.
     */
    private static HashMap<String, String> mccToCountryCode;
    /**
     * Keyed either by a bare MCC or by the MCC followed by the MNC with leading zeros trimmed,
     * such as 4503; getInternationalPrefix tries the longer key first.
     */
    private static HashMap<String, String> mccToInternationalPrefix;
    /**
     * Its keys are the MCCs whose numbers take no local prefix; getLocalPrefix returns the stored
     * empty string for them and builds a plus-led number for every other MCC.
     */
    private static HashMap<String, String> mccToLocalPrefix;
    /**
     * Default-locale to MCC table, the last fallback of getMCC and getCurrentMCC; it stays empty
     * until the lazy country-code fill runs, so before that getMCCFromLocale answers 310 for every
     * locale.
     */
    private static HashMap<Locale, String> localeToMcc;
    /**
     * Built on the first InitMCCToSOSNumber call inside that synchronized method; each value is a
     * semicolon-separated list of numbers.
     */
    private static HashMap<String, String> mccToSosNumbers = null;
    /**
     * Built on the first getISOCountryCode call; values are two-letter lower-case country codes.
     */
    private static HashMap<String, String> mccToIsoCountry = null;
    /**
     * Set under the class lock after the maps are filled, so the fill runs only once.
     */
    private static boolean mccInitialized;
    /**
     * Written only through setUNInstallApp and kept in memory only, so it is false again in every
     * new process.
     */
    private static boolean unInstallAppSet;
    /**
     * Written by setAppUninstalling and read by isAppUninstalling; held only in process memory, so
     * a restarted process starts with false.
     */
    private static boolean appUninstalling;

    /**
     * Kept so deRegisterScreenOnAndStartMonitoringService can unregister the very object that was
     * registered; null means no screen-on receiver is registered.
     */
    static BroadcastReceiver screenOnReceiver;
    public final static String MASTER_PIN = "spin:";
    /**
     * Lower-case model names; isTablet forces phone only when the model is here and the
     * manufacturer is in phoneManufacturers, each list checked on its own rather than as pairs.
     */
    static ArrayList<String> phoneModels;
    static ArrayList<String> phoneManufacturers;

    /**
     * Package looked up by isUninstallerAppInstalled; getUPACommunicationProtocol parses its
     * version name.
     */
    public final static String UNINSTALL_PROTECTION_PACKAGE = "com.quavevex.uninstall_listener";

    static {
        // Tables needed on every path are built here; the country-code and locale tables wait for
        // the first country-code call, and the SOS and ISO tables for their own lookup methods.
        mccToCountryCode = new HashMap<String, String>();
        mccToInternationalPrefix = new HashMap<String, String>();
        mccToLocalPrefix = new HashMap<String, String>();
        localeToMcc = new HashMap<Locale, String>();
        unInstallAppSet = false;
        appUninstalling = false;
        screenOnReceiver = null;
        phoneModels = new ArrayList<String>();
        phoneManufacturers = new ArrayList<String>();

        // Has to run after both prefix maps above exist, since it fills both of them.
        initInternationalPrefixMap();
        initPhoneModelLists();

        // Starting false makes the first getCountryCode or getCountryCodeFromMCC call fill
        // mccToCountryCode and localeToMcc.
        mccInitialized = false;
        batteryReceiver = null;
    }

    /**
     * Returns the emergency numbers for a SIM MCC as one semicolon-separated string that always
     * begins with 911;112. The table is built on the first call, and the method is synchronized,
     * so two first callers cannot build it at once. For 262 the result is 911;112;110; for an MCC
     * missing from the table the result is just 911;112.
     */
    public static synchronized String InitMCCToSOSNumber(String simMcc) {
        if (mccToSosNumbers == null) {
            mccToSosNumbers = new HashMap<String, String>();
            mccToSosNumbers.put("289", "995");
            mccToSosNumbers.put("412", "119;102");
            mccToSosNumbers.put("276", "127;128;129");
            mccToSosNumbers.put("603", "17;14");
            mccToSosNumbers.put("213", "118;110");
            mccToSosNumbers.put("631", "118;110");
            mccToSosNumbers.put("344", "999");
            mccToSosNumbers.put("722", "100;101;107");
            mccToSosNumbers.put("283", "103");
            mccToSosNumbers.put("505", "000");
            mccToSosNumbers.put("232", "122");
            mccToSosNumbers.put("400", "01;02;03");
            mccToSosNumbers.put("426", "999");
            mccToSosNumbers.put("470", "199;9555555;8665513");
            mccToSosNumbers.put("342", "511;311;211");
            mccToSosNumbers.put("257", "101;102;103");
            mccToSosNumbers.put("206", "101;100;110;106");
            mccToSosNumbers.put("402", "110;113");
            mccToSosNumbers.put("736", "110;118");
            mccToSosNumbers.put("218", "122;123;124");
            mccToSosNumbers.put("652", "997");
            mccToSosNumbers.put("724", "190;192;193");
            mccToSosNumbers.put("348", "999");
            mccToSosNumbers.put("528", "991;993;995");
            mccToSosNumbers.put("284", "150;160;166");
            mccToSosNumbers.put("642", "117;118");
            mccToSosNumbers.put("456", "119;118;117");
            mccToSosNumbers.put("625", "130;131;132");
            mccToSosNumbers.put("622", "17;18");
            mccToSosNumbers.put("730", "131;132;130");
            mccToSosNumbers.put("460", "120;119;110");
            mccToSosNumbers.put("732", "123");
            mccToSosNumbers.put("548", "996;998;999");
            mccToSosNumbers.put("612", "110;111;170;180");
            mccToSosNumbers.put("219", "94;93;92");
            mccToSosNumbers.put("368", "26811");
            mccToSosNumbers.put("230", "158;150;155");
            mccToSosNumbers.put("238", "114");
            mccToSosNumbers.put("638", "351351;18;17");
            mccToSosNumbers.put("366", "999");
            mccToSosNumbers.put("740", "131;101");
            mccToSosNumbers.put("602", "123;180");
            mccToSosNumbers.put("248", "110");
            mccToSosNumbers.put("636", "91;92;93");
            mccToSosNumbers.put("542", "9170");
            mccToSosNumbers.put("208", "15;18;17");
            mccToSosNumbers.put("742", "15;18;17");
            mccToSosNumbers.put("547", "15;18;17");
            mccToSosNumbers.put("628", "13001399;18;1730");
            mccToSosNumbers.put("607", "16;17;18");
            mccToSosNumbers.put("282", "022");
            mccToSosNumbers.put("262", "110");
            mccToSosNumbers.put("620", "191;192;193");
            mccToSosNumbers.put("266", "190;199");
            mccToSosNumbers.put("202", "100;166;199;1591;108;109;171;197");
            mccToSosNumbers.put("340", "0590820059;0590897717;0590913939");
            mccToSosNumbers.put("535", "912;913");
            mccToSosNumbers.put("704", "125;128;122;123;110;120");
            mccToSosNumbers.put("738", "912;913");
            mccToSosNumbers.put("372", "114;118");
            mccToSosNumbers.put("708", "119;198;195");
            mccToSosNumbers.put("454", "999");
            mccToSosNumbers.put("216", "104;105;107");
            mccToSosNumbers.put("404", "100;101;102");
            mccToSosNumbers.put("405", "100;101;102");
            mccToSosNumbers.put("510", "110;113;118;119");
            mccToSosNumbers.put("432", "110;115;125");
            mccToSosNumbers.put("418", "110;115;125");
            mccToSosNumbers.put("272", "999");
            mccToSosNumbers.put("425", "100;101;102");
            mccToSosNumbers.put("222", "113;115;118");
            mccToSosNumbers.put("338", "110;119");
            mccToSosNumbers.put("441", "110;119");
            mccToSosNumbers.put("440", "110;119");
            mccToSosNumbers.put("416", "191;192;193");
            mccToSosNumbers.put("401", "03");
            mccToSosNumbers.put("639", "999");
            mccToSosNumbers.put("545", "994");
            mccToSosNumbers.put("467", "119");
            mccToSosNumbers.put("450", "119;111;113;182;114");
            mccToSosNumbers.put("437", "103");
            mccToSosNumbers.put("457", "195;212703;191");
            mccToSosNumbers.put("247", "01;02;03");
            mccToSosNumbers.put("415", "140;175;125;999");
            mccToSosNumbers.put("651", "121;122;123;124");
            mccToSosNumbers.put("606", "193");
            mccToSosNumbers.put("295", "177;144");
            mccToSosNumbers.put("246", "102;103;101");
            mccToSosNumbers.put("270", "113");
            mccToSosNumbers.put("455", "318;999");
            mccToSosNumbers.put("294", "194;193;192");
            mccToSosNumbers.put("646", "117;118");
            mccToSosNumbers.put("650", "997;998;999");
            mccToSosNumbers.put("502", "999;994");
            mccToSosNumbers.put("472", "102;119;999");
            mccToSosNumbers.put("610", "15;17;18");
            mccToSosNumbers.put("551", "625;4111;8666");
            mccToSosNumbers.put("609", "117;118");
            mccToSosNumbers.put("617", "999;114;115");
            mccToSosNumbers.put("334", "065;066;068");
            mccToSosNumbers.put("259", "901;902;903");
            mccToSosNumbers.put("212", "17;15;18;115");
            mccToSosNumbers.put("428", "101;102;103");
            mccToSosNumbers.put("297", "94");
            mccToSosNumbers.put("354", "999");
            mccToSosNumbers.put("604", "15;19");
            mccToSosNumbers.put("643", "117;198;119");
            mccToSosNumbers.put("414", "191;199");
            mccToSosNumbers.put("649", "2032276;2032270;1011");
            mccToSosNumbers.put("429", "100;101;103");
            mccToSosNumbers.put("546", "17;18");
            mccToSosNumbers.put("530", "111");
            mccToSosNumbers.put("710", "115;118;128");
            mccToSosNumbers.put("621", "199");
            mccToSosNumbers.put("242", "110;113");
            mccToSosNumbers.put("422", "999");
            mccToSosNumbers.put("410", "115;16;15;1122");
            mccToSosNumbers.put("423", "100;101");
            mccToSosNumbers.put("537", "110;000");
            mccToSosNumbers.put("716", "116");
            mccToSosNumbers.put("515", "117");
            mccToSosNumbers.put("260", "999;998;997");
            mccToSosNumbers.put("268", "117");
            mccToSosNumbers.put("427", "999");
            mccToSosNumbers.put("647", "15;18;17");
            mccToSosNumbers.put("226", "955;961;981;983");
            mccToSosNumbers.put("308", "17;15;18");
            mccToSosNumbers.put("292", "113;115;118");
            mccToSosNumbers.put("420", "997;998;999");
            mccToSosNumbers.put("633", "999");
            mccToSosNumbers.put("619", "999;019");
            mccToSosNumbers.put("525", "995;999");
            mccToSosNumbers.put("231", "150;155;158");
            mccToSosNumbers.put("293", "113");
            mccToSosNumbers.put("540", "999");
            mccToSosNumbers.put("655", "10177;10111");
            mccToSosNumbers.put("413", "110;111;118;119");
            mccToSosNumbers.put("746", "115");
            mccToSosNumbers.put("653", "999");
            mccToSosNumbers.put("228", "114;118;117");
            mccToSosNumbers.put("466", "110;119");
            mccToSosNumbers.put("436", "03");
            mccToSosNumbers.put("640", "999");
            mccToSosNumbers.put("520", "1669;199;191");
            mccToSosNumbers.put("615", "101");
            mccToSosNumbers.put("374", "990;999");
            mccToSosNumbers.put("605", "190;197;198");
            mccToSosNumbers.put("286", "110;155");
            mccToSosNumbers.put("438", "03");
            mccToSosNumbers.put("376", "999");
            mccToSosNumbers.put("641", "999");
            mccToSosNumbers.put("255", "102;103;101;104");
            mccToSosNumbers.put("424", "998;999");
            mccToSosNumbers.put("430", "158;155;150;156");
            mccToSosNumbers.put("235", "999");
            mccToSosNumbers.put("234", "999");
            mccToSosNumbers.put("434", "03");
            mccToSosNumbers.put("734", "171");
            mccToSosNumbers.put("452", "115;114;113");
            mccToSosNumbers.put("421", "191;194");
            mccToSosNumbers.put("645", "991;993;999");
            mccToSosNumbers.put("648", "994;993;995;999");
        }
        String retVal;
        // A missing key and a null simMcc both give null here, because HashMap accepts a null
        // lookup key.
        String mccString = mccToSosNumbers.get(simMcc);
        if (mccString == null) {
            retVal = "911;112";
        } else {
            retVal = "911;112;" + mccString;
        }

        return retVal;
    }

    /**
     * Fills mccToCountryCode and is called only from the guarded blocks in getCountryCode and
     * getCountryCodeFromMCC. Several MCCs share one code, for example 302 and 310 through 316 all
     * map to 1, so the table cannot be reversed to a single MCC.
     */
    private static void initCountryCodeMap() {
        mccToCountryCode.put("289", "995");
        mccToCountryCode.put("412", "93");
        mccToCountryCode.put("276", "355");
        mccToCountryCode.put("603", "213");
        mccToCountryCode.put("544", "1684");
        mccToCountryCode.put("213", "376");
        mccToCountryCode.put("631", "244");
        mccToCountryCode.put("365", "1264");
        mccToCountryCode.put("344", "1268");
        mccToCountryCode.put("722", "54");
        mccToCountryCode.put("283", "374");
        mccToCountryCode.put("363", "297");
        mccToCountryCode.put("505", "61");
        mccToCountryCode.put("232", "43");
        mccToCountryCode.put("400", "994");
        mccToCountryCode.put("364", "1242");
        mccToCountryCode.put("426", "973");
        mccToCountryCode.put("470", "880");
        mccToCountryCode.put("342", "1246");
        mccToCountryCode.put("257", "375");
        mccToCountryCode.put("206", "32");
        mccToCountryCode.put("702", "501");
        mccToCountryCode.put("616", "229");
        mccToCountryCode.put("350", "1441");
        mccToCountryCode.put("402", "975");
        mccToCountryCode.put("736", "591");
        mccToCountryCode.put("218", "387");
        mccToCountryCode.put("652", "267");
        mccToCountryCode.put("724", "55");
        mccToCountryCode.put("348", "1284");
        mccToCountryCode.put("528", "673");
        mccToCountryCode.put("284", "359");
        mccToCountryCode.put("613", "226");
        mccToCountryCode.put("642", "257");
        mccToCountryCode.put("456", "855");
        mccToCountryCode.put("624", "237");
        mccToCountryCode.put("302", "1");
        mccToCountryCode.put("625", "238");
        mccToCountryCode.put("346", "1345");
        mccToCountryCode.put("623", "236");
        mccToCountryCode.put("622", "235");
        mccToCountryCode.put("730", "56");
        mccToCountryCode.put("460", "86");
        mccToCountryCode.put("732", "57");
        mccToCountryCode.put("654", "269");
        mccToCountryCode.put("629", "242");
        mccToCountryCode.put("548", "682");
        mccToCountryCode.put("712", "506");
        mccToCountryCode.put("612", "225");
        mccToCountryCode.put("219", "385");
        mccToCountryCode.put("368", "53");
        mccToCountryCode.put("280", "357");
        mccToCountryCode.put("230", "420");
        mccToCountryCode.put("630", "243");
        mccToCountryCode.put("238", "45");
        mccToCountryCode.put("638", "253");
        mccToCountryCode.put("366", "1767");
        mccToCountryCode.put("370", "1809");
        mccToCountryCode.put("514", "670");
        mccToCountryCode.put("740", "593");
        mccToCountryCode.put("602", "20");
        mccToCountryCode.put("706", "503");
        mccToCountryCode.put("627", "240");
        mccToCountryCode.put("657", "291");
        mccToCountryCode.put("248", "372");
        mccToCountryCode.put("636", "251");
        mccToCountryCode.put("288", "298");
        mccToCountryCode.put("542", "679");
        mccToCountryCode.put("244", "358");
        mccToCountryCode.put("208", "33");
        mccToCountryCode.put("742", "594");
        mccToCountryCode.put("547", "689");
        mccToCountryCode.put("628", "241");
        mccToCountryCode.put("607", "220");
        mccToCountryCode.put("282", "995");
        mccToCountryCode.put("262", "49");
        mccToCountryCode.put("620", "233");
        mccToCountryCode.put("266", "350");
        mccToCountryCode.put("202", "30");
        mccToCountryCode.put("290", "299");
        mccToCountryCode.put("352", "1473");
        mccToCountryCode.put("340", "590");
        mccToCountryCode.put("535", "1671");
        mccToCountryCode.put("704", "502");
        mccToCountryCode.put("611", "224");
        mccToCountryCode.put("632", "245");
        mccToCountryCode.put("738", "592");
        mccToCountryCode.put("372", "509");
        mccToCountryCode.put("708", "504");
        mccToCountryCode.put("454", "852");
        mccToCountryCode.put("216", "36");
        mccToCountryCode.put("274", "354");
        mccToCountryCode.put("404", "91");
        mccToCountryCode.put("405", "91");
        mccToCountryCode.put("510", "62");
        mccToCountryCode.put("432", "98");
        mccToCountryCode.put("418", "964");
        mccToCountryCode.put("272", "353");
        mccToCountryCode.put("425", "972");
        mccToCountryCode.put("222", "39");
        mccToCountryCode.put("338", "1876");
        mccToCountryCode.put("441", "81");
        mccToCountryCode.put("440", "81");
        mccToCountryCode.put("416", "962");
        mccToCountryCode.put("401", "7");
        mccToCountryCode.put("639", "254");
        mccToCountryCode.put("545", "686");
        mccToCountryCode.put("467", "850");
        mccToCountryCode.put("450", "82");
        mccToCountryCode.put("419", "965");
        mccToCountryCode.put("437", "996");
        mccToCountryCode.put("457", "856");
        mccToCountryCode.put("247", "371");
        mccToCountryCode.put("415", "961");
        mccToCountryCode.put("651", "266");
        mccToCountryCode.put("618", "231");
        mccToCountryCode.put("606", "218");
        mccToCountryCode.put("295", "423");
        mccToCountryCode.put("246", "370");
        mccToCountryCode.put("270", "352");
        mccToCountryCode.put("455", "853");
        mccToCountryCode.put("294", "389");
        mccToCountryCode.put("646", "261");
        mccToCountryCode.put("650", "265");
        mccToCountryCode.put("502", "60");
        mccToCountryCode.put("472", "960");
        mccToCountryCode.put("610", "223");
        mccToCountryCode.put("278", "356");
        mccToCountryCode.put("551", "692");
        mccToCountryCode.put("534", "1670");
        mccToCountryCode.put("609", "222");
        mccToCountryCode.put("617", "230");
        mccToCountryCode.put("334", "52");
        mccToCountryCode.put("550", "691");
        mccToCountryCode.put("259", "373");
        mccToCountryCode.put("212", "377");
        mccToCountryCode.put("428", "976");
        mccToCountryCode.put("297", "382");
        mccToCountryCode.put("354", "1664");
        mccToCountryCode.put("604", "212");
        mccToCountryCode.put("643", "258");
        mccToCountryCode.put("414", "95");
        mccToCountryCode.put("649", "264");
        mccToCountryCode.put("536", "674");
        mccToCountryCode.put("429", "977");
        mccToCountryCode.put("204", "31");
        mccToCountryCode.put("362", "599");
        mccToCountryCode.put("546", "687");
        mccToCountryCode.put("530", "64");
        mccToCountryCode.put("710", "505");
        mccToCountryCode.put("614", "227");
        mccToCountryCode.put("621", "234");
        mccToCountryCode.put("242", "47");
        mccToCountryCode.put("422", "968");
        mccToCountryCode.put("410", "92");
        mccToCountryCode.put("552", "680");
        mccToCountryCode.put("423", "970");
        mccToCountryCode.put("714", "507");
        mccToCountryCode.put("537", "675");
        mccToCountryCode.put("744", "595");
        mccToCountryCode.put("716", "51");
        mccToCountryCode.put("515", "63");
        mccToCountryCode.put("260", "48");
        mccToCountryCode.put("268", "351");
        mccToCountryCode.put("330", "1787");
        mccToCountryCode.put("427", "974");
        mccToCountryCode.put("647", "262");
        mccToCountryCode.put("226", "40");
        mccToCountryCode.put("250", "7");
        mccToCountryCode.put("635", "250");
        mccToCountryCode.put("356", "1869");
        mccToCountryCode.put("358", "1758");
        mccToCountryCode.put("308", "508");
        mccToCountryCode.put("360", "1784");
        mccToCountryCode.put("549", "685");
        mccToCountryCode.put("292", "378");
        mccToCountryCode.put("626", "239");
        mccToCountryCode.put("420", "966");
        mccToCountryCode.put("608", "221");
        mccToCountryCode.put("220", "381");
        mccToCountryCode.put("633", "248");
        mccToCountryCode.put("619", "232");
        mccToCountryCode.put("525", "65");
        mccToCountryCode.put("231", "421");
        mccToCountryCode.put("293", "386");
        mccToCountryCode.put("540", "677");
        mccToCountryCode.put("637", "252");
        mccToCountryCode.put("655", "27");
        mccToCountryCode.put("214", "34");
        mccToCountryCode.put("413", "94");
        mccToCountryCode.put("634", "249");
        mccToCountryCode.put("746", "597");
        mccToCountryCode.put("653", "268");
        mccToCountryCode.put("240", "46");
        mccToCountryCode.put("228", "41");
        mccToCountryCode.put("417", "963");
        mccToCountryCode.put("466", "886");
        mccToCountryCode.put("436", "992");
        mccToCountryCode.put("640", "255");
        mccToCountryCode.put("520", "66");
        mccToCountryCode.put("615", "228");
        mccToCountryCode.put("539", "676");
        mccToCountryCode.put("374", "1868");
        mccToCountryCode.put("605", "216");
        mccToCountryCode.put("286", "90");
        mccToCountryCode.put("438", "993");
        mccToCountryCode.put("376", "1649");
        mccToCountryCode.put("641", "256");
        mccToCountryCode.put("255", "380");
        mccToCountryCode.put("424", "971");
        mccToCountryCode.put("430", "971");
        mccToCountryCode.put("431", "971");
        mccToCountryCode.put("235", "44");
        mccToCountryCode.put("234", "44");
        mccToCountryCode.put("310", "1");
        mccToCountryCode.put("311", "1");
        mccToCountryCode.put("312", "1");
        mccToCountryCode.put("313", "1");
        mccToCountryCode.put("314", "1");
        mccToCountryCode.put("315", "1");
        mccToCountryCode.put("316", "1");
        mccToCountryCode.put("332", "1340");
        mccToCountryCode.put("748", "598");
        mccToCountryCode.put("434", "998");
        mccToCountryCode.put("541", "678");
        mccToCountryCode.put("225", "39");
        mccToCountryCode.put("734", "58");
        mccToCountryCode.put("452", "84");
        mccToCountryCode.put("543", "681");
        mccToCountryCode.put("421", "967");
        mccToCountryCode.put("645", "260");
        mccToCountryCode.put("648", "263");
    }

    /**
     * Check if device is Roaming
     * 
     * @param context
     *            application context
     * 
     * @return true or false
     */
    private static boolean isDeviceRoaming(Context context) {

        Tracer.d("PhoneUtils", "isDeviceRoaming");
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // The platform flag wins; only when it reports no roaming is the IMSI compared with the
        // network operator.
        if (tm.isNetworkRoaming() == true) {
            Tracer.d("PhoneUtils", "Device is Roaming");
            return true;
        } else {
            String networkOperator = tm.getNetworkOperator();
            String sSubscriberId = tm.getSubscriberId();
            // Only IMSIs outside the 6-to-12-character range that getCurrentIMSI treats as short
            // are compared, and the operator string needs at least its 3-digit MCC; every other
            // case is reported as not roaming.
            if ((sSubscriberId != null)
                    && (sSubscriberId.length() <= 5 || sSubscriberId.length() >= 13)
                    && (networkOperator != null)
                    && (networkOperator.length() >= 3)) {
                Tracer.d("PhoneUtils", "imsi " + sSubscriberId
                        + "networkOperator " + networkOperator);
                // The home MCC is the first three IMSI digits: an IMSI starting 310 on network
                // 310260 is home, and the same IMSI on a network starting 234 is roaming.
                if (sSubscriberId.startsWith(networkOperator.substring(0, 3)))
                    return false;
                else
                    return true;
            } else {
                Tracer.d("PhoneUtils", "Can't determin roaming state");
                return false;
            }
        }

    }

    /**
     * Exact string comparison; isVhaBuild passes the first affiliate token from the config here,
     * and a null argument throws.
     */
    private static boolean isNetworkMcc872(String mcc) {
        return mcc.equals("872");
    }

    /**
     * Returns the piece of the SIM serial used to lengthen a short IMSI, or null when the serial
     * is missing or under 19 characters. It runs from index 12 up to but not including the last
     * character, so a 20-character serial yields 7 characters and a 19-character one yields 6.
     */
    private static String getSimSerialPart(Context context) {
        String sim = getSimSerial(context);
        String simPart = null;
        Tracer.d("PhoneUtils", "Serial number found - " + sim);
        if ((sim != null) && (sim.length() >= 19)) {
            simPart = sim.substring(12, sim.length() - 1);
            Tracer.d("PhoneUtils", "SIM Serial number part - " + simPart);
        }
        return simPart;
    }

    /**
     * Keys are exact Locale values, so a language-country pair not listed here finds nothing and
     * getMCCFromLocale returns 310; language-only keys such as ENGLISH match only a default locale
     * that has no country.
     */
    private static void initMccLocaleMap() {
        localeToMcc.put(Locale.CANADA, "302");
        localeToMcc.put(Locale.CANADA_FRENCH, "302");
        localeToMcc.put(Locale.CHINA, "460");
        localeToMcc.put(Locale.CHINESE, "460");
        localeToMcc.put(Locale.ENGLISH, "310");
        localeToMcc.put(Locale.FRANCE, "208");
        localeToMcc.put(Locale.FRENCH, "208");
        localeToMcc.put(Locale.GERMAN, "262");
        localeToMcc.put(Locale.GERMANY, "262");
        localeToMcc.put(Locale.ITALIAN, "222");
        localeToMcc.put(Locale.ITALY, "222");
        localeToMcc.put(Locale.JAPAN, "441");
        localeToMcc.put(Locale.JAPANESE, "441");
        localeToMcc.put(Locale.KOREA, "450");
        localeToMcc.put(Locale.KOREAN, "450");
        localeToMcc.put(Locale.PRC, "455");
        localeToMcc.put(Locale.SIMPLIFIED_CHINESE, "460");
        localeToMcc.put(Locale.TAIWAN, "466");
        localeToMcc.put(Locale.TRADITIONAL_CHINESE, "466");
        localeToMcc.put(Locale.UK, "235");
        localeToMcc.put(Locale.US, "310");
    }

    /**
     * Same exact-string check as isNetworkMcc872, used by isSEBuild on the first affiliate token.
     */
    private static boolean isNetworkMcc431(String mcc) {
        return mcc.equals("431");
    }

    /**
     * An empty serial is turned into null so callers need only one null check.
     */
    private static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSimSerialNumber();
        if ((sim != null) && (sim.length() == 0))
            sim = null;
        Tracer.d("PhoneUtils", "SIM Serial - " + sim);

        return sim;
    }

    /**
     * Fills both prefix tables at class load. Keys longer than three digits are MCC plus MNC with
     * leading zeros removed, the same form getInternationalPrefix builds; a bare MCC key such as
     * 310 serves every MNC of that MCC.
     */
    private static void initInternationalPrefixMap() {
        mccToInternationalPrefix.put("310", "011");
        mccToInternationalPrefix.put("311", "011");
        mccToInternationalPrefix.put("316", "011");
        mccToInternationalPrefix.put("890", "011");

        mccToInternationalPrefix.put("200", "011");

        mccToInternationalPrefix.put("302", "011");

        mccToInternationalPrefix.put("4503", "001");
        mccToInternationalPrefix.put("4504", "00700");
        mccToInternationalPrefix.put("4505", "001");
        mccToInternationalPrefix.put("4506", "00700");
        mccToInternationalPrefix.put("4508", "002");

        mccToInternationalPrefix.put("4603", "00");
        mccToInternationalPrefix.put("4605", "00");

        // An empty value marks an MCC whose local numbers need no prefix; getLocalPrefix hands it
        // back unchanged.
        mccToLocalPrefix.put("310", "");
        mccToLocalPrefix.put("311", "");
        mccToLocalPrefix.put("316", "");
        mccToLocalPrefix.put("890", "");

        mccToLocalPrefix.put("200", "");

        mccToLocalPrefix.put("302", "");
    }

    /**
     * Reads the state fresh on every call, which is what lets the absent-SIM checks see a change
     * after their 30-second wait.
     */
    private static int getSimState2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState();
    }

    /**
     * Both lists hold lower-case names because isTablet lower-cases the model and manufacturer
     * before calling contains.
     */
    private static void initPhoneModelLists() {
        phoneManufacturers.add("samsung");
        phoneManufacturers.add("fih");

        phoneModels.add("gt-n7000");
        phoneModels.add("sch-i898");
        phoneModels.add("sgh-i717");
        phoneModels.add("gt-7000");
        phoneModels.add("gt-i9220");
        phoneModels.add("sch-i889");
        phoneModels.add("x900");
    }

    /**
     * Undoes registerScreenOnAndStartMonitoringService unless DeviceManager reports device admin
     * enabled, in which case nothing is stopped or unregistered. Here a true startService means
     * the monitoring service is stopped. Android throws when unregisterReceiver is called on a
     * context that did not register the receiver, so callers must pass the context used for
     * registration.
     */
    public static void deRegisterScreenOnAndStartMonitoringService(Context context, boolean startService) {
        if ((DeviceManager.getInstance(context)).isWSAdminEnabled()) {
            Tracer.d("PhoneUtils", "can't deregister device admin is enabled");
            return;
        }

        if (startService) {
            context.stopService(QuaveVexIntents.MONITORING_SERVICE
                    .getIntentObj(context));
        }

        if (screenOnReceiver != null) {
            Tracer.d("PhoneUtils", "de register receiver");
            context.unregisterReceiver(screenOnReceiver);
            // Cleared so a later register call creates and registers a new receiver.
            screenOnReceiver = null;
        }
    }

    /**
     * Removes all rows behind uri in two passes: one bulk delete, then a per-row delete of
     * whatever a query still returns, so rows left by a refused or partial bulk delete are still
     * removed. column must hold the value that, appended as a path segment, addresses one row.
     * Failures of either delete are swallowed; the query and the cursor walk can still throw to
     * the caller.
     */
    public static void deleteAllFromURI(Context context, Uri uri, String column) {
        int rowsDeleted = 0;
        try {

            // A null selection asks the provider for all rows; an exception is ignored and the
            // per-row pass still runs.
            rowsDeleted = context.getContentResolver().delete(uri, null, null);
            Tracer.d("PhoneUtils", "URI:" + uri.toString()
                    + "rowsDeleted from batch delete = " + rowsDeleted);
        } catch (Exception ex) {
        }

        Cursor c = context.getContentResolver().query(uri,
                new String[] { column }, null, null, null);
        int numDeleted = 0;
        if (c != null) {
            Tracer.d("PhoneUtils", "Read " + Integer.toString(c.getCount())
                    + " count with " + Integer.toString(c.getColumnCount())
                    + " columns)");

            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                try {
                    // delete individual entry
                    int rows = 0;
                    String msgId = c.getString(0);
                    // The row value becomes the last path segment, so a value of 5 addresses uri
                    // with /5 appended.
                    Uri delMsgUri = Uri.withAppendedPath(uri, msgId);
                    rows = context.getContentResolver().delete(delMsgUri, null,
                            null);
                    numDeleted += rows;
                } catch (Exception ex) {
                }
                c.moveToNext();
            }

            Tracer.d("PhoneUtils", "No of individual delete = " + numDeleted);
            c.close();
        }
    }

    /**
     * Empties the directory f but leaves f itself in place. Files whose names start with
     * MMSBrandingID are kept at every depth, and because File.delete fails on a non-empty
     * directory, any subdirectory still holding such a file stays as well. A null f, or a path
     * that listFiles answers with null, does nothing.
     */
    public static void deleteDirectoryRecursively(File f) {
        if (f != null) {
            File[] allFiles = f.listFiles();
            if (allFiles != null)
                for (File file : allFiles) {
                    if (file != null) {
                        if (file.isDirectory()) {
                            // Children are emptied first because File.delete removes only empty
                            // directories.
                            deleteDirectoryRecursively(file);
                            file.delete();
                        } else {
                            if (file.getName().startsWith("MMSBrandingID")) {
                                // branding files are kept
                            } else {
                                file.delete();
                            }
                        }
                    }
                }
        }
    }

    /**
     * Reads this app's own PackageInfo and returns its versionName, or a question mark if the
     * lookup throws.
     */
    public static String getApplicationVersion(Context context) {

        String versionName = "?";
        String packageName = context.getPackageName();

        try {
            versionName = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Tracer.e("PhoneUtils", "Package name not found", e);
        }

        return versionName;
    }

    /**
     * Same lookup as getApplicationVersion but returns versionCode as text, so the number 42
     * becomes the string 42; a question mark on failure.
     */
    public static String getApplicationVersionCode(Context context) {

        String versionCode = "?";
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionCode = String.valueOf(packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            Tracer.e("PhoneUtils", "Package name not found", e);
        }

        return versionCode;
    }

    /**
     * Returns the level held in batteryInfo, or -1 with only a log line when
     * registerBatteryMonitoringListener has not run. Right after registration the value is still
     * the -1 set there until batteryInfo.level is written.
     */
    public static int getBatteryLevel() {
        int level = -1;
        if (batteryReceiver != null) {
            level = batteryInfo.level;
        } else {
            Tracer.e("PhoneUtils", "register for battery monitor");
        }
        return level;
    }

    /**
     * Returns the GSM cell id as text, or an empty string when it cannot be read. A non-GSM cell
     * location fails the cast with ClassCastException and a null location throws
     * NullPointerException; both are RuntimeExceptions, logged here, and cell stays at -1.
     */
    public static String getCID(Context context) {

        int cell = -1;

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            cell = location.getCid();
        } catch (RuntimeException ex) {
            Tracer.e("PhoneUtils", "RuntimeException thrown getCID", ex);
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception thrown getCID", ex);
        }

        // A failed read and a cell id of -1 both give an empty string; any other value, including
        // 0, becomes its decimal digits.
        String id = "" + ((cell == -1) ? "" : cell);

        return id;
    }

    /**
     * Returns the dialing code with a leading plus for the MCC from getMCC. The lazy fill runs
     * under the class lock so two first callers cannot fill the maps together; the lookup itself
     * runs after the lock is released. MCC 404 gives +91, and an MCC not in the table gives +65.
     */
    public static String getCountryCode(Context context) {
        synchronized (CommonPhoneUtils.class) {
            if (!mccInitialized) {
                initCountryCodeMap();
                initMccLocaleMap();
                mccInitialized = true;
            }
        }

        String mcc = getMCC(context);
        String countryCode = mccToCountryCode.get(mcc);
        if (countryCode == null)
            countryCode = "65"; // MCC lookup failed, Singapore is the default
        countryCode = "+" + countryCode;
        return countryCode;
    }

    /**
     * Like getCountryCode but for a given MCC and without the plus: 404 gives 91, while an unknown
     * or null MCC gives an empty string.
     */
    public static String getCountryCodeFromMCC(String mcc) {
        synchronized (CommonPhoneUtils.class) {
            if (!mccInitialized) {
                initCountryCodeMap();
                initMccLocaleMap();
                mccInitialized = true;
            }
        }
        String countryCode = mccToCountryCode.get(mcc);
        if ((countryCode == null) || (countryCode.equals(""))) {
            Tracer.d("PhoneUtils", "Invalid MCC " + mcc);
            countryCode = "";
        }
        return countryCode;
    }

    /**
     * Returns an IMSI-based SIM identity, or an empty string when none is usable; the result is
     * never null. With the SIM absent it returns 0 at once, unless the phone is CDMA and still
     * reports a subscriber id. A normal-length id is returned as read and recorded in
     * StateManager; a short one of 6 to 12 characters is lengthened with part of the SIM serial,
     * but only while no normal-length id has ever been recorded.
     */
    public static String getCurrentIMSI(Context context) {
        String retVal = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            retVal = tm.getSubscriberId();

            Tracer.d("PhoneUtils", "IMSI - " + retVal);

            // This early return skips the hardware check below, so an absent SIM yields 0 even on
            // a device reporting no telephony hardware.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA || retVal == null) {
                    retVal = "0";
                    return retVal;
                }
                Tracer.d("PhoneUtils",
                        "Special case Sim state is absent but IMSI is available IMSI - " + retVal);
            }

            if ((retVal != null)) {
                StateManager sm = StateManager.getInstance(context);
                // 6 to 12 characters counts as short; lengths 1 to 5 and 13 or more take the else
                // branch and are recorded as normal.
                if ((retVal.length() > 5) && (retVal.length() < 13)) {
                    if (!sm.isNormalIMSIUsed()) {
                        String sim = getSimSerialPart(context);
                        if (sim != null) {
                            // A 10-character IMSI plus a 7-character serial part gives 17
                            // characters, cut below to the first 15.
                            retVal += sim;
                            if (retVal.length() > 15) {
                                retVal = retVal.substring(0, 15);
                            }
                            Tracer.d("PhoneUtils",
                                    "Short IMSI found. IMSI with SIM Serial Number - "
                                            + retVal);
                        } else {
                            Tracer.d("PhoneUtils",
                                    "Serial number cannot be obtained. Return IMSI as null");
                            retVal = null;
                        }
                    } else {
                        Tracer.d(
                                "PhoneUtils",
                                "Short IMSI found but WS has seen a normal IMSI earlier!. Return IMSI as null");
                        // After a full-length IMSI has been recorded, a short one is never padded
                        // again; the caller gets an empty string instead.
                        retVal = null;
                    }
                } else {
                    // remember that a normal-length IMSI was seen
                    StateManager.getInstance(context).setNormalIMSIUsed();
                }
            }
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception in trying to get current IMSI", ex);
        }

        // Runs after the try, so it overrides any value already read; a null from any branch then
        // becomes an empty string.
        if ( !hasTelephonyHardware(context) ) {
            Tracer.d("PhoneUtils", "Device says that telephony hardware is not present! Send blank IMSI");
            retVal = null;
        }

        if (retVal == null)
            retVal = "";
        return retVal;
    }

    /**
     * Classifies the SIM without changing stored state. Checks run in a fixed order and the first
     * match wins: PIN required, airplane mode, no telephony hardware, SIM absent (after one
     * 30-second wait when canRetry is true), no usable IMSI, then the comparison with
     * StateManager. Before activation every readable SIM is SAFE_SAME. The wait blocks the calling
     * thread for the whole 30 seconds.
     */
    public static SimState getCurrentIMSIState(Context context, boolean incrementCount, boolean canRetry) {
        Tracer.d("PhoneUtils", "getCurrentIMSIState called");
        SimState simState;
        if (getSimState2(context) == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
            return simState = SimState.SIM_PIN_REQUIRED;
        }


        // Any non-zero setting counts as airplane mode on, and a missing setting reads as 0.
        if (Settings.System.getInt(context.getContentResolver(),
            Settings.System.AIRPLANE_MODE_ON, 0) != 0) {
            simState = SimState.OFFLINE;
            return simState;
        }

        if ( !hasTelephonyHardware(context) ) {
            // no point continuing if telephony hardware is not present!
            Tracer.d("PhoneUtils", "No telephony hardware detected");
            simState = SimState.NO_SIM;
            return simState;
        }

        StateManager sm = StateManager.getInstance(context);

        if (getSimState2(context) == TelephonyManager.SIM_STATE_ABSENT) {
            // Wait for 30 seconds and check the SIM state again
            if (canRetry) {
                try {
                    // An interrupt only ends the wait early; the SIM state is read again either
                    // way.
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    // do nothing
                }
            }

            if (getSimState2(context) == TelephonyManager.SIM_STATE_ABSENT)
                return simState = SimState.NO_SIM;

        }

        // isSIMReady calls getCurrentIMSI, so the IMSI, and for a short IMSI the SIM serial, is
        // read twice per call.
        if (!isSIMReady(context)) {
            simState = SimState.UNKNOWN;
            return simState;
        }

        String sCurrentIMSI = getCurrentIMSI(context);
        if ((sCurrentIMSI == null) || (sCurrentIMSI.length() < 2)) {
            simState = SimState.UNKNOWN;
            return simState;
        }

        if (sm.isActivated()) {
            String sLastSIM = sm.getCurrentSIM();

            Tracer.d("PhoneUtils", "getCurrentIMSIState: last sim = " + sLastSIM + " current sim = " + sCurrentIMSI);
            // Safe and same are judged separately: a safe SIM that differs from the last gives
            // SAFE_DIF, and an unlisted SIM equal to the last gives UNSAFE_SAME.
            boolean isSafeSim = sm.isSafeSimIMSI(sCurrentIMSI);
            boolean isSameSim = sLastSIM.equals(sCurrentIMSI);

            if (isSafeSim)
                simState = isSameSim ? SimState.SAFE_SAME : SimState.SAFE_DIF;
            else
                simState = isSameSim ? SimState.UNSAFE_SAME : SimState.UNSAFE_DIF;

        } else {
            simState = SimState.SAFE_SAME;
        }
        return simState;
    }

    /**
     * Same checks in the same order as getCurrentIMSIState, but once activated it also records the
     * current IMSI as the current SIM and, when bIncrementCount is set, raises its boot count, so
     * the next call sees this SIM as the last one. checkForEmulator only decides whether an absent
     * SIM gets the 30-second retry.
     */
    public static SimState getCurrentIMSIStateOnBoot(Context context,
            boolean bIncrementCount, boolean checkForEmulator) {
        SimState simState;
        if (getSimState2(context) == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
            return simState = SimState.SIM_PIN_REQUIRED;
        }

        if (Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0) {
            simState = SimState.OFFLINE;
            return simState;
        }

        if ( !hasTelephonyHardware(context) ) {
            // no point continuing if telephony hardware is not present!
            Tracer.d("PhoneUtils", "No telephony hardware detected");
            simState = SimState.NO_SIM;
            return simState;
        }

        StateManager sm = StateManager.getInstance(context);

        if (getSimState2(context) == TelephonyManager.SIM_STATE_ABSENT) {
            // Wait for 30 seconds and check the SIM state again
            if (checkForEmulator) {
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    // do nothing
                }
            }

            if (getSimState2(context) == TelephonyManager.SIM_STATE_ABSENT)
                return simState = SimState.NO_SIM;

        }

        if (!isSIMReady(context)) {
            simState = SimState.UNKNOWN;
            return simState;
        }

        String sCurrentIMSI = getCurrentIMSI(context);
        if ((sCurrentIMSI == null) || (sCurrentIMSI.length() < 2)) {
            simState = SimState.UNKNOWN;
            return simState;
        }

        if (sm.isActivated()) {
            if (bIncrementCount)
                sm.incrementBootCountForSim(sCurrentIMSI);
            // The previous SIM is read before setCurrentSIM overwrites it; in the other order
            // every result would be a SAME state.
            String sLastSIM = sm.getCurrentSIM();
            sm.setCurrentSIM(sCurrentIMSI);
            Tracer.d("PhoneUtils", "last sim = " + sLastSIM
                    + " current sim = " + sCurrentIMSI);
            boolean isSafeSim = sm.isSafeSimIMSI(sCurrentIMSI);
            boolean isSameSim = sLastSIM.equals(sCurrentIMSI);

            if (isSafeSim)
                if (isSameSim)
                    simState = SimState.SAFE_SAME;
                else
                    simState = SimState.SAFE_DIF;
            else if (isSameSim)
                simState = SimState.UNSAFE_SAME;
            else
                simState = SimState.UNSAFE_DIF;

        } else {
            simState = SimState.SAFE_SAME;
        }
        return simState;
    }

    /**
     * Like getMCC but takes the network MCC even while roaming, so it reports the visited
     * network's code. A blank, 3-character or 000 operator value falls back to the first three
     * IMSI digits, then to the default-locale table. Exceptions are logged and the method returns
     * whatever mcc held, starting from an empty string.
     */
    public static String getCurrentMCC(Context context) {

        String mcc = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String mccString = tm.getNetworkOperator();
            // More than 3 characters means at least one MNC digit is present; a bare 3-character
            // value goes down the IMSI path.
            if ((mccString != null) && (mccString.length() > 3)) {
                mcc = mccString.substring(0, 3);
            } else
                mcc = "";

            if (mcc.equals("") || mcc.equals("000")) {
                Tracer.d("PhoneUtils", "CDMA phone and MCC returned was blank");
                String imsi = getCurrentIMSI(context);
                String mccImsi = "";
                Tracer.d("PhoneUtils", "Trying to get MCC from IMSI");
                if ((imsi != null) && (imsi.length() > 3))
                    mccImsi = imsi.substring(0, 3);
                else {
                    mccImsi = getMCCFromLocale(Locale.getDefault());
                }
                mcc = mccImsi;
                Tracer.d("PhoneUtils", "MCC from IMSI = " + mcc);
            }
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception thrown getMCC", ex);
        }

        return mcc;
    }

    /**
     * Returns the SIM's MCC+MNC from getSimOperator, or null when reading it throws; validRegion
     * then builds the value from the network MCC and MNC.
     */
    public static String getIMSIMCCMNC(Context context) {
        // this IMSI's MCC+MNC
        String imsiMccMnc = null;

        try
        {
            TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

            imsiMccMnc = tm.getSimOperator();
        }
        catch(Exception ex)
        {
            imsiMccMnc = null;
            Tracer.d("PhoneUtils", "MCC+MNC from IMSI not retrieved. Exception: " + ex);
        }

        return imsiMccMnc;
    }

    /*
   Based on the mcc, return an ISO country code encoded
   */
    public static String getISOCountryCode(String mcc) {

        // The table is filled on the first call; an unknown or null MCC then returns a single
        // space rather than null or an empty string, so 262 gives de and an unlisted code gives a
        // space.
        String countryCode = null;
        if (mccToIsoCountry == null) { // Init the map
            mccToIsoCountry = new HashMap<String, String>();

            mccToIsoCountry.put("202", "gr"); // Greece
            mccToIsoCountry.put("204", "nl"); // Netherlands
            mccToIsoCountry.put("206", "be"); // Belgium
            mccToIsoCountry.put("208", "fr"); // France
            mccToIsoCountry.put("212", "mc"); // Monaco
            mccToIsoCountry.put("213", "ad"); // Andorra
            mccToIsoCountry.put("214", "es"); // Spain
            mccToIsoCountry.put("216", "hu"); // Hungary (Republic of)
            mccToIsoCountry.put("218", "ba"); // Bosnia and Herzegovina
            mccToIsoCountry.put("219", "hr"); // Croatia (Republic of)
            mccToIsoCountry.put("220", "rs"); // Serbia and Montenegro
            mccToIsoCountry.put("222", "it"); // Italy
            mccToIsoCountry.put("225", "va"); // Vatican City State
            mccToIsoCountry.put("226", "ro"); // Romania
            mccToIsoCountry.put("228", "ch"); // Switzerland (Confederation of)
            mccToIsoCountry.put("230", "cz"); // Czech Republic
            mccToIsoCountry.put("231", "sk"); // Slovak Republic
            mccToIsoCountry.put("232", "at"); // Austria
            mccToIsoCountry.put("234", "gb"); // United Kingdom of Great Britain and
                                              // Northern Ireland
            mccToIsoCountry.put("235", "gb"); // (United Kingdom of Great Britain and
                                              // Northern Ireland)
            mccToIsoCountry.put("238", "dk"); // Denmark
            mccToIsoCountry.put("240", "se"); // Sweden
            mccToIsoCountry.put("242", "no"); // Norway
            mccToIsoCountry.put("244", "fi"); // Finland
            mccToIsoCountry.put("246", "lt"); // Lithuania (Republic of)
            mccToIsoCountry.put("247", "lv"); // Latvia (Republic of)
            mccToIsoCountry.put("248", "ee"); // Estonia (Republic of)
            mccToIsoCountry.put("250", "ru"); // Russian Federation
            mccToIsoCountry.put("255", "ua"); // Ukraine
            mccToIsoCountry.put("257", "by"); // Belarus (Republic of)
            mccToIsoCountry.put("259", "md"); // Moldova (Republic of)
            mccToIsoCountry.put("260", "pl"); // Poland (Republic of)
            mccToIsoCountry.put("262", "de"); // Germany (Federal Republic of)
            mccToIsoCountry.put("266", "gi"); // Gibraltar
            mccToIsoCountry.put("268", "pt"); // Portugal
            mccToIsoCountry.put("270", "lu"); // Luxembourg
            mccToIsoCountry.put("272", "ie"); // Ireland
            mccToIsoCountry.put("274", "is"); // Iceland
            mccToIsoCountry.put("276", "al"); // Albania (Republic of)
            mccToIsoCountry.put("278", "mt"); // Malta
            mccToIsoCountry.put("280", "cy"); // Cyprus (Republic of)
            mccToIsoCountry.put("282", "ge"); // Georgia
            mccToIsoCountry.put("283", "am"); // Armenia (Republic of)
            mccToIsoCountry.put("284", "bg"); // Bulgaria (Republic of)
            mccToIsoCountry.put("286", "tr"); // Turkey
            mccToIsoCountry.put("288", "fo"); // Faroe Islands
            mccToIsoCountry.put("289", "ge"); // Abkhazia (Georgia)
            mccToIsoCountry.put("290", "gl"); // Greenland (Denmark)
            mccToIsoCountry.put("292", "sm"); // San Marino (Republic of)
            mccToIsoCountry.put("293", "si"); // Slovenia (Republic of)
            mccToIsoCountry.put("294", "mk"); // The Former Yugoslav Republic of
                                              // Macedonia
            mccToIsoCountry.put("295", "li"); // Liechtenstein
            mccToIsoCountry.put("297", "me"); // Montenegro (Republic of)
            mccToIsoCountry.put("302", "ca"); // Canada
            mccToIsoCountry.put("308", "pm"); // Saint Pierre and Miquelon
            mccToIsoCountry.put("310", "us"); // United States of America
            mccToIsoCountry.put("311", "us"); // (United States of America)
            mccToIsoCountry.put("312", "us"); // (United States of America)
            mccToIsoCountry.put("313", "us"); // (United States of America)
            mccToIsoCountry.put("314", "us"); // (United States of America)
            mccToIsoCountry.put("315", "us"); // (United States of America)
            mccToIsoCountry.put("316", "us"); // (United States of America)
            mccToIsoCountry.put("330", "pr"); // Puerto Rico
            mccToIsoCountry.put("332", "vi"); // United States Virgin Islands
            mccToIsoCountry.put("334", "mx"); // Mexico
            mccToIsoCountry.put("338", "jm"); // Jamaica
            mccToIsoCountry.put("340", "gp"); // French Department of Guadeloupe
            mccToIsoCountry.put("342", "bb"); // Barbados
            mccToIsoCountry.put("344", "ag"); // Antigua and Barbuda
            mccToIsoCountry.put("346", "ky"); // Cayman Islands
            mccToIsoCountry.put("348", "vg"); // British Virgin Islands
            mccToIsoCountry.put("350", "bm"); // Bermuda
            mccToIsoCountry.put("352", "gd"); // Grenada
            mccToIsoCountry.put("354", "ms"); // Montserrat
            mccToIsoCountry.put("356", "kn"); // Saint Kitts and Nevis
            mccToIsoCountry.put("358", "lc"); // Saint Lucia
            mccToIsoCountry.put("360", "vc"); // Saint Vincent and the Grenadines
            mccToIsoCountry.put("362", "nl"); // Netherlands Antilles
            mccToIsoCountry.put("363", "aw"); // Aruba
            mccToIsoCountry.put("364", "bs"); // Bahamas
            mccToIsoCountry.put("365", "ai"); // Anguilla
            mccToIsoCountry.put("366", "dm"); // Dominica (Commonwealth of)
            mccToIsoCountry.put("368", "cu"); // Cuba
            mccToIsoCountry.put("370", "do"); // Dominican Republic
            mccToIsoCountry.put("372", "ht"); // Haiti (Republic of)
            mccToIsoCountry.put("374", "tt"); // Trinidad and Tobago
            mccToIsoCountry.put("376", "tc"); // Turks and Caicos Islands
            mccToIsoCountry.put("400", "az"); // Azerbaijani Republic
            mccToIsoCountry.put("401", "kz"); // Kazakhstan (Republic of)
            mccToIsoCountry.put("402", "bt"); // Bhutan (Kingdom of)
            mccToIsoCountry.put("404", "in"); // India (Republic of)
            mccToIsoCountry.put("405", "in"); // (India (Republic of))
            mccToIsoCountry.put("410", "pk"); // Pakistan (Islamic Republic of)
            mccToIsoCountry.put("412", "af"); // Afghanistan
            mccToIsoCountry.put("413", "lk"); // Sri Lanka (Democratic Socialist Republic
                                              // of)
            mccToIsoCountry.put("414", "mm"); // Myanmar (Union of)
            mccToIsoCountry.put("415", "lb"); // Lebanon
            mccToIsoCountry.put("416", "jo"); // Jordan (Hashemite Kingdom of)
            mccToIsoCountry.put("417", "sy"); // Syrian Arab Republic
            mccToIsoCountry.put("418", "iq"); // Iraq (Republic of)
            mccToIsoCountry.put("419", "kw"); // Kuwait (State of)
            mccToIsoCountry.put("420", "sa"); // Saudi Arabia (Kingdom of)
            mccToIsoCountry.put("421", "ye"); // Yemen (Republic of)
            mccToIsoCountry.put("422", "om"); // Oman (Sultanate of)
            mccToIsoCountry.put("423", "ps"); // Palestine
            mccToIsoCountry.put("424", "ae"); // United Arab Emirates
            mccToIsoCountry.put("425", "il"); // Israel (State of)
            mccToIsoCountry.put("426", "bh"); // Bahrain (Kingdom of)
            mccToIsoCountry.put("427", "qa"); // Qatar (State of)
            mccToIsoCountry.put("428", "mn"); // Mongolia
            mccToIsoCountry.put("429", "np"); // Nepal
            mccToIsoCountry.put("430", "ae"); // United Arab Emirates
            mccToIsoCountry.put("431", "ae"); // United Arab Emirates
            mccToIsoCountry.put("432", "ir"); // Iran (Islamic Republic of)
            mccToIsoCountry.put("434", "uz"); // Uzbekistan (Republic of)
            mccToIsoCountry.put("436", "tj"); // Tajikistan (Republic of)
            mccToIsoCountry.put("437", "kg"); // Kyrgyz Republic
            mccToIsoCountry.put("438", "tm"); // Turkmenistan
            mccToIsoCountry.put("440", "jp"); // Japan
            mccToIsoCountry.put("441", "jp"); // (Japan)
            mccToIsoCountry.put("450", "kr"); // Korea (Republic of)
            mccToIsoCountry.put("452", "vn"); // Viet Nam (Socialist Republic of)
            mccToIsoCountry.put("454", "hk"); // "Hong Kong, China"
            mccToIsoCountry.put("455", "mo"); // "Macao, China"
            mccToIsoCountry.put("456", "kh"); // Cambodia (Kingdom of)
            mccToIsoCountry.put("457", "la"); // Lao People's Democratic Republic
            mccToIsoCountry.put("460", "cn"); // China (People's Republic of)
            mccToIsoCountry.put("461", "cn"); // (China (People's Republic of))
            mccToIsoCountry.put("466", "tw"); // "Taiwan, China"
            mccToIsoCountry.put("467", "kp"); // Democratic People's Republic of Korea
            mccToIsoCountry.put("470", "bd"); // Bangladesh (People's Republic of)
            mccToIsoCountry.put("472", "mv"); // Maldives (Republic of)
            mccToIsoCountry.put("502", "my"); // Malaysia
            mccToIsoCountry.put("505", "au"); // Australia
            mccToIsoCountry.put("510", "id"); // Indonesia (Republic of)
            mccToIsoCountry.put("514", "tl"); // Democratic Republic of Timor-Leste
            mccToIsoCountry.put("515", "ph"); // Philippines (Republic of the)
            mccToIsoCountry.put("520", "th"); // Thailand (Kingdo of)
            mccToIsoCountry.put("525", "sg"); // Singapore (Republic of)
            mccToIsoCountry.put("528", "bn"); // Brunei Darussalam
            mccToIsoCountry.put("530", "nz"); // New Zealand
            mccToIsoCountry.put("534", "mp"); // Northern Mariana Islands
                                              // (Commonwealth of the)
            mccToIsoCountry.put("535", "gu"); // Guam
            mccToIsoCountry.put("536", "nr"); // Nauru (Republic of)
            mccToIsoCountry.put("537", "pg"); // Papua New Guinea
            mccToIsoCountry.put("539", "to"); // Tonga (Kingdom of)
            mccToIsoCountry.put("540", "sb"); // Solomon Islands
            mccToIsoCountry.put("541", "vu"); // Vanuatu (Republic of)
            mccToIsoCountry.put("542", "fj"); // Fiji (Republic of)
            mccToIsoCountry.put("543", "wf"); // Wallis and Futuna (Territoire françis
                                              // d'outre-mer)
            mccToIsoCountry.put("544", "as"); // American Samoa
            mccToIsoCountry.put("545", "ki"); // Kiribati (Republic of)
            mccToIsoCountry.put("546", "nc"); // New Caledonia (Territoire françis
                                              // d'outre-mer)
            mccToIsoCountry.put("547", "pf"); // French Polynesia (Territoire françis
                                              // d'outre-mer)
            mccToIsoCountry.put("548", "ck"); // Cook Islands
            mccToIsoCountry.put("549", "ws"); // Samoa (Independent State of)
            mccToIsoCountry.put("550", "fm"); // Micronesia (Federated States of)
            mccToIsoCountry.put("551", "mh"); // Marshall Islands (Republic of the)
            mccToIsoCountry.put("552", "pw"); // Palau (Republic of)
            mccToIsoCountry.put("602", "eg"); // Egypt (Arab Republic of)
            mccToIsoCountry.put("603", "dz"); // Algeria (People's Democratic Republic
                                              // of)
            mccToIsoCountry.put("604", "ma"); // Morocco (Kingdom of)
            mccToIsoCountry.put("605", "tn"); // Tunisia
            mccToIsoCountry.put("606", "ly"); // Libya (Socialist People's Libyan Arab
                                              // Jamahiriya)
            mccToIsoCountry.put("607", "gm"); // Gambia (Republic of the)
            mccToIsoCountry.put("608", "sn"); // Senegal (Republic of)
            mccToIsoCountry.put("609", "mr"); // Mauritania (Islamic Republic of)
            mccToIsoCountry.put("610", "ml"); // Mali (Republic of)
            mccToIsoCountry.put("611", "gn"); // Guinea (Republic of)
            mccToIsoCountry.put("612", "ci"); // Côe d'Ivoire (Republic of)
            mccToIsoCountry.put("613", "bf"); // Burkina Faso
            mccToIsoCountry.put("614", "ne"); // Niger (Republic of the)
            mccToIsoCountry.put("615", "tg"); // Togolese Republic
            mccToIsoCountry.put("616", "bj"); // Benin (Republic of)
            mccToIsoCountry.put("617", "mu"); // Mauritius (Republic of)
            mccToIsoCountry.put("618", "lr"); // Liberia (Republic of)
            mccToIsoCountry.put("619", "sl"); // Sierra Leone
            mccToIsoCountry.put("620", "gh"); // Ghana
            mccToIsoCountry.put("621", "ng"); // Nigeria (Federal Republic of)
            mccToIsoCountry.put("622", "td"); // Chad (Republic of)
            mccToIsoCountry.put("623", "cf"); // Central African Republic
            mccToIsoCountry.put("624", "cm"); // Cameroon (Republic of)
            mccToIsoCountry.put("625", "cv"); // Cape Verde (Republic of)
            mccToIsoCountry.put("626", "st"); // Sao Tome and Principe (Democratic
                                              // Republic of)
            mccToIsoCountry.put("627", "gq"); // Equatorial Guinea (Republic of)
            mccToIsoCountry.put("628", "ga"); // Gabonese Republic
            mccToIsoCountry.put("629", "cg"); // Congo (Republic of the)
            mccToIsoCountry.put("630", "cd"); // "Congo (Democratic Republic of the)"
            mccToIsoCountry.put("631", "ao"); // Angola (Republic of)
            mccToIsoCountry.put("632", "gw"); // Guinea-Bissau (Republic of)
            mccToIsoCountry.put("633", "sc"); // Seychelles (Republic of)
            mccToIsoCountry.put("634", "sd"); // Sudan (Republic of the)
            mccToIsoCountry.put("635", "rw"); // Rwanda (Republic of)
            mccToIsoCountry.put("636", "et"); // Ethiopia (Federal Democratic Republic of)
            mccToIsoCountry.put("637", "so"); // Somali Democratic Republic
            mccToIsoCountry.put("638", "dj"); // Djibouti (Republic of)
            mccToIsoCountry.put("639", "ke"); // Kenya (Republic of)
            mccToIsoCountry.put("640", "tz"); // Tanzania (United Republic of)
            mccToIsoCountry.put("641", "ug"); // Uganda (Republic of)
            mccToIsoCountry.put("642", "bi"); // Burundi (Republic of)
            mccToIsoCountry.put("643", "mz"); // Mozambique (Republic of)
            mccToIsoCountry.put("645", "zm"); // Zambia (Republic of)
            mccToIsoCountry.put("646", "mg"); // Madagascar (Republic of)
            mccToIsoCountry.put("647", "re"); // French Department of Reunion
            mccToIsoCountry.put("648", "zw"); // Zimbabwe (Republic of)
            mccToIsoCountry.put("649", "na"); // Namibia (Republic of)
            mccToIsoCountry.put("650", "mw"); // Malawi
            mccToIsoCountry.put("651", "ls"); // Lesotho (Kingdom of)
            mccToIsoCountry.put("652", "bw"); // Botswana (Republic of)
            mccToIsoCountry.put("653", "sz"); // Swaziland (Kingdom of)
            mccToIsoCountry.put("654", "km"); // Comoros (Union of the)
            mccToIsoCountry.put("655", "za"); // South Africa (Republic of)
            mccToIsoCountry.put("657", "er"); // Eritrea
            mccToIsoCountry.put("702", "bz"); // Belize
            mccToIsoCountry.put("704", "gt"); // Guatemala (Republic of)
            mccToIsoCountry.put("706", "sv"); // El Salvador (Republic of)
            mccToIsoCountry.put("708", "hn"); // Honduras (Republic of)
            mccToIsoCountry.put("710", "ni"); // Nicaragua
            mccToIsoCountry.put("712", "cr"); // Costa Rica
            mccToIsoCountry.put("714", "pa"); // Panama (Republic of)
            mccToIsoCountry.put("716", "pe"); // Peru
            mccToIsoCountry.put("722", "ar"); // Argentine Republic
            mccToIsoCountry.put("724", "br"); // Brazil (Federative Republic of)
            mccToIsoCountry.put("730", "cl"); // Chile
            mccToIsoCountry.put("732", "co"); // Colombia (Republic of)
            mccToIsoCountry.put("734", "ve"); // Venezuela (Bolivarian Republic of)
            mccToIsoCountry.put("736", "bo"); // Bolivia (Republic of)
            mccToIsoCountry.put("738", "gy"); // Guyana
            mccToIsoCountry.put("740", "ec"); // Ecuador
            mccToIsoCountry.put("742", "gf"); // French Guiana (Territoire françis
                                              // d'outre-mer)
            mccToIsoCountry.put("744", "py"); // Paraguay (Republic of)
            mccToIsoCountry.put("746", "sr"); // Suriname (Republic of)
            mccToIsoCountry.put("748", "uy"); // Uruguay (Eastern Republic of)
            mccToIsoCountry.put("750", "fk"); // Falkland Islands (Malvinas)
        }

        countryCode = mccToIsoCountry.get(mcc);

        // TextUtils.isEmpty covers both a missing key and an empty value.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = " ";

        }
        return countryCode;
    }

    /**
     * Scans the installed packages for packageToDelete, ignoring case, and returns its
     * versionCode, or 0 when nothing matches; both installed lists are fetched again on every
     * call.
     */
    public static int getInstalledAppVersionCode(Context context,
            String packageToDelete) {
        int versionCode = 0;

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        List<PackageInfo> pkgInfo = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pkg = pkgInfo.get(i);
            if (pkg.packageName.toLowerCase().equals(
                    packageToDelete.toLowerCase())) {
                versionCode = pkg.versionCode;
                break;
            }

        }

        return versionCode;
    }

    /**
     * Same scan as getInstalledAppVersionCode but returns versionName, an empty string when
     * nothing matches; getUPACommunicationProtocol parses this value.
     */
    public static String getInstalledAppVersionName(Context context, String packageToDelete) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        List<PackageInfo> pkgInfo = pm.getInstalledPackages(0);
        String versionName = "";

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pkg = pkgInfo.get(i);
            if (pkg.packageName.toLowerCase().equals(
                    packageToDelete.toLowerCase())) {

                versionName = pkg.versionName;
                break;
            }

        }

        return versionName;
    }

    /**
     * Rewrites a number into international form with the given exit prefix; null, empty and
     * plus-led numbers, and prefixes under 2 characters, come back unchanged. With prefix 011,
     * both 4155551234 and 04155551234 become 0114155551234, since a leading zero is dropped first.
     * A number already starting with the prefix minus its first character gets a plus instead:
     * 11441234 becomes +11441234. internationalPrefix must not be null.
     */
    public static String getInternationalFormat(String scrNumber,
            String internationalPrefix) {
        String destFormat = scrNumber;
        if ((scrNumber != null) && (scrNumber.length() != 0)
                && (scrNumber.charAt(0) != '+')) {
            if (internationalPrefix.length() >= 2) {
                if (scrNumber.startsWith(internationalPrefix.substring(1))) {
                    destFormat = "+" + scrNumber;
                    if (destFormat.length() > internationalPrefix.length()) {
                        // In the plus form the character at the prefix's length comes right after
                        // the prefix digits; a zero there is dropped and the exit prefix put back,
                        // so 110201 with 011 becomes +110201 and then 011201.
                        if (destFormat.charAt(internationalPrefix.length()) == '0') {
                            destFormat = internationalPrefix
                                    + destFormat
                                            .substring(internationalPrefix
                                                    .length() + 1);
                        }
                    }
                    Tracer.d("PhoneUtils", "Formatted number = " + destFormat);
                } else {
                    // Make sure that it doesn't start with 0. If it does, strip
                    // it
                    if (scrNumber.charAt(0) == '0')
                        scrNumber = scrNumber.substring(1);
                    destFormat = internationalPrefix + scrNumber;
                }
            }
        }
        return destFormat;
    }

    /**
     * Returns the exit code for the current network, trying MCC plus trimmed MNC, then the MCC
     * alone, then a plain plus. MCC 450 with MNC 03 forms key 4503 and gives 001, MCC 310 with any
     * MNC gives 011, and MCC 262 gives +.
     */
    public static String getInternationalPrefix(Context context) {
        String mcc = getMCC(context);
        String mnc = getMNC(context);
        Tracer.d("PhoneUtils", "Checking if a prefix needs to be added");
        Tracer.d("PhoneUtils", " Got MCC " + mcc + " MNC " + mnc);

        if (mcc == null)
            mcc = "";
        if (mnc == null)
            mnc = "";

        // Leading zeros are removed but one character always remains, so MNC 00 becomes 0 rather
        // than an empty string.
        while ((mnc.length() > 1) && (mnc.charAt(0) == '0')) {
            // Trim all leading zeroes for only this case
            mnc = mnc.substring(1);
        }

        Tracer.d("PhoneUtils", " Trimmed leading zeroes from MNC. Comparing "
                + mcc + mnc);
        String internationalExitCode = mccToInternationalPrefix.get(mcc + mnc);
        if (internationalExitCode == null) {
            // Try with just the MCC
            internationalExitCode = mccToInternationalPrefix.get(mcc);
            if (internationalExitCode == null) {
                // default code is +
                internationalExitCode = "+";
            }
        }
        return internationalExitCode;
    }

    /**
     * Builds one hex digit per character of baseStr: its character code plus the code of the imei
     * character at the same position, cycling through imei, taken modulo 16. For base character A
     * (65) and imei character 3 (51) the sum 116 gives 4. imei must be non-empty, since its length
     * is the divisor.
     */
    public static String getKeyUsingIMEI(String baseStr, String imei,Context context, StateManager sm ) {
        StringBuffer sb = new StringBuffer(baseStr.length());
        int n = 0;
        for (char ch : baseStr.toCharArray()) {
            sb.append(StringUtils
                    .convertIntegerToHex(((int) ch + (int) imei
                            .charAt(n++ % imei.length()))
                            % 16));
        }

        return sb.toString();

    }

    /**
     * Same read and failure handling as getCID, returning the location area code instead of the
     * cell id.
     */
    public static String getLAC(Context context) {

        int lac = -1;

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            lac = location.getLac();
        } catch (RuntimeException ex) {
            Tracer.e("PhoneUtils", "RuntimeException thrown getLAC", ex);
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception thrown getLAC", ex);
        }

        String id = "" + ((lac == -1) ? "" : lac);

        return id;
    }

    /**
     * For an MCC listed in mccToLocalPrefix it returns that entry, an empty string; for any other
     * MCC it returns internationNumber with exactly one leading plus, so +49 and 49 both give +49.
     * internationNumber must be non-empty, since its first character is read.
     */
    public static String getLocalPrefix(Context context,
            String internationNumber) {
        String mcc = getMCC(context);
        if (mcc == null)
            mcc = "";

        // strip the +
        if (internationNumber.charAt(0) == '+')
            internationNumber = internationNumber.substring(1);

        String localPrefix = mccToLocalPrefix.get(mcc);
        if (localPrefix == null) {
            localPrefix = "+" + internationNumber;
        } else {
            localPrefix = mccToLocalPrefix.get(mcc);
        }

        return localPrefix;
    }

    /**
     * Returns the three-digit MCC. The network operator's MCC is used only when not roaming and
     * when the operator value is over 3 characters; otherwise, or on 000, the first three IMSI
     * digits are used, and without a usable IMSI the default-locale table. While roaming it
     * therefore reports the home MCC from the SIM, which is what the country, prefix, export and
     * region checks receive.
     */
    public static String getMCC(Context context) {
        String mcc = "";

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String mccString = tm.getNetworkOperator();
            if ((mccString != null) && (mccString.length() > 3)
                    && !isDeviceRoaming(context)) {
                mcc = mccString.substring(0, 3);
            } else
                mcc = "";

            // 000 is treated like a blank code, whatever the phone type.
            if (mcc.equals("") || mcc.equals("000")) {
                Tracer.d("PhoneUtils", "CDMA phone and MCC returned was blank");
                String imsi = getCurrentIMSI(context);
                String mccImsi = "";
                Tracer.d("PhoneUtils", "Trying to get MCC from IMSI");
                // getCurrentIMSI returns 0 for an absent SIM, which is too short here, so the
                // default locale decides.
                if ((imsi != null) && (imsi.length() > 3))
                    mccImsi = imsi.substring(0, 3);
                else {
                    mccImsi = getMCCFromLocale(Locale.getDefault());
                }
                mcc = mccImsi;
                Tracer.d("PhoneUtils", "MCC from IMSI = " + mcc);
            }
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception thrown getMCC", ex);
        }

        return mcc;
    }

    /**
     * Exact-key lookup that falls back to 310 for any locale not in the table, including every
     * locale before the lazy fill.
     */
    public static String getMCCFromLocale(Locale locale) {

        String mcc = localeToMcc.get(locale);

        if (mcc == null)
            mcc = "310"; // MCC for USA
        return mcc;
    }

    /**
     * Everything after the first three characters of the network operator, so 310260 gives 260 and
     * 45003 gives 03; 3 characters or fewer gives an empty string. Unlike getMCC it ignores
     * roaming.
     */
    public static String getMNC(Context context) {
        String mnc = "";

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String mccString = tm.getNetworkOperator();
            if ((mccString != null) && (mccString.length() > 3))
                mnc = mccString.substring(3);
            else
                mnc = "";
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Exception thrown getMNC ", ex);
        }

        return mnc;
    }

    /**
     * A null active network is reported as DISCONNECTED; otherwise that network's own state is
     * returned.
     */
    public static NetworkInfo.State getNetworkState(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        NetworkInfo.State state;

        if (activeNetwork == null)
            state = NetworkInfo.State.DISCONNECTED;
        else
            state = activeNetwork.getState();
        Log.i("PhoneUtils", "Network State - " + state);
        return state;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, which Android
     * otherwise rejects.
     */
    public static Intent getOpenURLIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        return intent;
    }

    /**
     * Uses the network operator name unless it is null or under 3 characters; then the SIM
     * operator name is tried, but only when the SIM is ready or the phone is CDMA. The result is
     * never null.
     */
    public static String getOperatorName(Context context) {
        String operatorName;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        operatorName = tm.getNetworkOperatorName();
        if ((operatorName == null) || (operatorName.length() <= 2)) {
            if ((tm.getSimState() == TelephonyManager.SIM_STATE_READY
                    || (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA))) {
                operatorName = tm.getSimOperatorName();
            }
        }
        if (operatorName == null)
            operatorName = "";

        return operatorName;
    }

    /**
     * isEmulator compares this model name with the emulator model names.
     */
    public static String getPhoneIdentifier() {
        return Build.MODEL;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String phone = tm.getLine1Number();
        if (phone == null)
            phone = "";

        return phone;
    }

    /**
     * Parses Build.VERSION.SDK, the API level as text, and returns 3 if parsing fails; each
     * API-level check in this class goes through this method.
     */
    public static int getSDKVersion(Context context) {

        int version = 3;
        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "Error in parsing  " + Build.VERSION.SDK, ex);
        }

        return version;
    }

    /**
     * Derives a protocol number from the uninstall-protection package's version name: a three-part
     * name gives its middle part, so 2.3.1 gives 3 and 1.0.5 gives 0. Any other name gives 0 when
     * the package is installed and -1 when it is not. sendDatatToUPA sends only for 0.
     */
    public static int getUPACommunicationProtocol(Context context) {
        String uninstallPackageVersionName = null;

        uninstallPackageVersionName = CommonPhoneUtils
                .getInstalledAppVersionName(context, UNINSTALL_PROTECTION_PACKAGE);


        String[] parts = StringUtils.split(uninstallPackageVersionName, ".");

        if (parts.length == 3) {
            try {
                // A non-numeric middle part is logged and falls through to the installed check.
                return Integer.parseInt(parts[1]);
            } catch (Exception ex) {
                Tracer.e("PhoneUtils",
                        "Error in parsing UPA version name", ex);
            }
        }

        if (isUninstallerAppInstalled(context)) {
            return 0; // installed, but without a parsable protocol version
        } else {
            return -1; // not installed
        }
    }

    /**
     * Only checks for a non-empty number containing a dash: 65-91234567 passes, +6591234567 does
     * not.
     */
    public static boolean hasCountryCodeInRightFormat(String phone) {
        if (StringUtils.isNullOrEmpty(phone) || (!phone.contains("-"))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param context
     *            to check for the telephony hardware
     * @return true if phone based on there is telephony hardware present.
     */
    public static boolean hasTelephonyHardware(Context context) {
        boolean retVal = false;
        // Below API 5 the feature query is not made and telephony is taken as present; from API 5
        // on, SDK8Utils decides.
        retVal = (getSDKVersion(context) < Build.VERSION_CODES.ECLAIR) ? true : SDK8Utils.hasTelephonyHardware(context);
        return retVal;
    }

    /**
     * Case-insensitive scan of installed applications for the package name; packageToDelete must
     * not be null.
     */
    public static boolean isAppInstalled(Context context, String packageToDelete) {
        boolean exist = false;

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo app = packages.get(i);
            if (app.packageName.toLowerCase().equals(
                    packageToDelete.toLowerCase())) {
                exist = true;
                break;
            }

        }

        return exist;
    }

    public static boolean isAppUninstalling() {
        return appUninstalling;
    }

    /**
     * True only for the model names sdk and google_sdk, in any letter case.
     */
    public static boolean isEmulator() {
        return (getPhoneIdentifier().equalsIgnoreCase("sdk") || getPhoneIdentifier()
                .equalsIgnoreCase("google_sdk"));
    }

    /**
     * check if the blacklisted MCC(Export Compliance) and return true if it is not blacklisted
     * @param context
     * @return true if the phone is from complaint country, else false
     */
    public static boolean isExportCompliantCountry(Context context) {
        boolean success = true;

        String mcc = getMCC(context);

        // Get Restriction Mcc from config
        try {
            String restrictedMcc = ConfigManager.getInstance(context).getConfig(
                    ConfigManager.Configuration.EXPORT_COMPLIANCE_BLOCK).getValue();

            Tracer.d("PhoneUtils", "checking " + mcc
                    + " against " + restrictedMcc);

            // ALL turns the block off rather than blocking every country. Otherwise the test is a
            // substring search, so with 404,405 configured the MCC 404 is blocked.
            if (!restrictedMcc.equalsIgnoreCase("ALL")
                    && restrictedMcc.indexOf(mcc) != -1) {
                success = false;
            }
        } catch (UseConfigSpecificMethod e) {
            Tracer.e("PhoneUtils", "isExportComplaintCountry::Exception", e);
            // A config that cannot be read this way counts as not compliant.
            success = false;
        }

        return success;
    }

    /**
     * From API 8 on, SDK8Utils decides; below that a GPS chipset is taken as present.
     */
    public static boolean isGPSAvailable(Context context)
    {
        return (getSDKVersion(context) >= Build.VERSION_CODES.FROYO) ? SDK8Utils.hasGPSChipset(context): true ;
    }

    /**
     * Strictly above API 5, so API 5 itself gives false.
     */
    public static boolean isGreaterThanEclair(Context context)
    {
        return ( getSDKVersion(context) > Build.VERSION_CODES.ECLAIR);
    }

    public static boolean isHoneycomb(Context context)
    {
        return(getSDKVersion(context) >= 11);
    }

    /**
     * True when number is longer than the prefix and either its first character or the one at the
     * prefix's length is 0: with prefix 011, 01144 is true through the first digit, while with
     * prefix + the number +4401 is false because index 1 holds 4.
     */
    public static boolean isNumberStartsWithZero(String number,
            String internationalPrefix) {
        // Checks if a number begins with 0 or if a number begins with
        // 0 after the international prefix
        if ((number != null) && (internationalPrefix != null)
                && (number.length() > internationalPrefix.length())) {
            if (number.charAt(0) == '0'
                    || number.charAt(internationalPrefix.length()) == '0')
                return true;
        }
        return false;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount gives false.
     */
    public static boolean isSDCardMounted() {
        String state;
        boolean sdCardStatus = false;

        state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdCardStatus = true;
        }

        return sdCardStatus;
    }

    /**
     * Compares the first comma-separated token of AFFID_SKU_PAIR with 431; a value with no token
     * makes nextToken throw NoSuchElementException.
     */
    public static boolean isSEBuild(Context context) {
        boolean flag = false;
        ConfigManager config = ConfigManager.getInstance(context);
        String affidSkuPair = config
                .getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR);
        StringTokenizer stk = new StringTokenizer(affidSkuPair, ",");
        String affId = stk.nextToken();
        flag = isNetworkMcc431(affId);
        return flag;
    }

    /**
     * @param context
     * @return true if a usable IMSI can be read
     */
    public static boolean isSIMReady(Context context) {
        // More than 2 characters excludes the 0 returned for an absent SIM and the empty string
        // returned without hardware or for a rejected short IMSI.
        String imsi = getCurrentIMSI(context);
        if ((imsi != null) && (imsi.length() > 2)) {
            return true;
        }
        return false;
    }

    /**
     * Sony Ericsson specific build detection is disabled.
     * 
     * @param vendorBuildId
     * @param releasedBuildId
     * @return always false
     */
    public static boolean isSonyEricssonBuild(int vendorBuildId,
            int releasedBuildId) {
        return false;
    }

    /**
     * Checks the configured vendor and release build IDs for a Sony Ericsson
     * build.
     * 
     * @param context
     * @return true if the current phone is from Sony Ericsson
     */
    public static boolean isSonyEricssonBuild(Context context) {
        // The int overload returns false for any input, so this is false whatever the config
        // holds; both config reads still run.
        return isSonyEricssonBuild(
                ConfigManager.getInstance(context).getIntegerConfig(
                        ConfigManager.Configuration.VENDOR_ID),
                ConfigManager.getInstance(context).getIntegerConfig(
                        ConfigManager.Configuration.RELEASE_ID));

    }

    /**
     * True only for a non-empty number whose first character is 0; null gives false.
     */
    public static boolean isStartsWithZero(String number) {
        if (number != null && number.length() > 0 && number.charAt(0) == '0')
            return true;

        return false;
    }

    /**
     * Decides phone or tablet in this order: forced phone, forced tablet, known phone model, no
     * telephony hardware, then screen size. Forced results and the known-model result are stored
     * with setPhone or setTablet, while the later checks store only a tablet verdict. On API 3 or
     * lower, without a forced setting, the answer is phone.
     */
    public static boolean isTablet(Context context) {
        boolean isTablet = false;

        ConfigManager cm = ConfigManager.getInstance(context
                .getApplicationContext());
        if (cm.getBooleanConfig(ConfigManager.Configuration.FORCE_PHONE)) {
            StateManager.getInstance(context.getApplicationContext())
                    .setPhone();
            isTablet = false;
        } else if (cm.getBooleanConfig(ConfigManager.Configuration.FORCE_TABLET)) {
            StateManager.getInstance(context.getApplicationContext())
                    .setTablet();
            isTablet = true;
        } else {
            // The manufacturer and screen-layout reads go through SDK4Utils and run only above API
            // 3.
            if (getSDKVersion(context) > 3 ) {
                String model = Build.MODEL.toLowerCase();
                String manufacturer = SDK4Utils.getManufacturer().toLowerCase();

                if (phoneManufacturers.contains(manufacturer)
                        && phoneModels.contains(model)) {
                    StateManager.getInstance(context.getApplicationContext())
                            .setPhone();
                    return false;
                }

                isTablet = !CommonPhoneUtils.hasTelephonyHardware(context
                        .getApplicationContext());

                // With telephony present a device can still be a tablet, if its layout size is at
                // least 3 and its diagonal exceeds 4.5 inches.
                if (!isTablet) {
                    // Check based on the screen size: the diagonal is
                    // computed from the pixel size and the density.

                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager manager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);

                    Display display = manager.getDefaultDisplay();

                    display.getMetrics(metrics);

                    double x_dpi = SDK4Utils.getMetricDensityDPI(metrics);
                    double y_dpi = SDK4Utils.getMetricDensityDPI(metrics);

                    // Both axes use the same density, so 800 by 1280 pixels at 160 dpi gives 5 by
                    // 8 inches and a diagonal of about 9.43.
                    double physicalWidth = metrics.widthPixels / x_dpi;
                    double physicalHeight = metrics.heightPixels / y_dpi;

                    double diagnolSize = Math.sqrt(physicalWidth
                            * physicalWidth + physicalHeight * physicalHeight);

                    int size;

                    size = SDK4Utils.getScreenLayoutSize(context);
                    Tracer.d("PhoneUtils", "Screen diagnol = " + diagnolSize);

                    Tracer.d("PhoneUtils", "Using metric:");
                    Tracer.d("PhoneUtils", "widthPixels: "
                            + metrics.widthPixels
                            + " heightPixels:"
                            + metrics.heightPixels);
                    Tracer.d("PhoneUtils", "x_dpi:" + x_dpi + " y_dpi" + y_dpi);

                    Tracer.d("PhoneUtils", "size:" + size);
                    // 3 is the large screen layout size
                    if (size >= 3) {
                        if (diagnolSize > 4.5) {
                            isTablet = true;
                        }
                    }
                }
            }

            // Only a tablet verdict is written, so a phone result from the checks above leaves
            // StateManager unchanged.
            if (isTablet)
                StateManager.getInstance(context.getApplicationContext())
                        .setTablet();
        }
        return isTablet;
    }

    public static boolean isUnInstallAPPSet() {
        return unInstallAppSet;
    }

    /**
     * True when UNINSTALL_PROTECTION_PACKAGE is among the installed applications, matched without
     * regard to case.
     */
    public static boolean isUninstallerAppInstalled(Context context) {

        return isAppInstalled(context.getApplicationContext(),
                UNINSTALL_PROTECTION_PACKAGE);
    }

    /**
     * The raw number and the number without dashes must each be 9 to 19 characters, and the
     * country code joined to the stripped number must pass PhoneNumberUtils.isGlobalPhoneNumber.
     * 555-123-4567 is 12 characters raw and 10 stripped, so it clears both length checks.
     */
    public static boolean isValidBuddyNumber(String buddyPhone,
            String numberCountryCode) {
        boolean isValidPhone = false;
        if (!StringUtils.isNullOrEmpty(buddyPhone)) {
            // Our rule - Number cannot be less than 9 and more than 19
            if (buddyPhone.length() >= 9 && buddyPhone.length() <= 19) {
                {
                    String strippedNumber = buddyPhone.replaceAll("-", "");
                    String countryCode = numberCountryCode;
                    if (PhoneNumberUtils.isGlobalPhoneNumber(countryCode
                            + strippedNumber)) {
                        if (strippedNumber.length() >= 9
                                && strippedNumber.length() <= 19)
                            isValidPhone = true;
                    }
                }
            }
        }
        return isValidPhone;
    }

    /**
     * After dashes are removed the number must be 9 to 19 characters, start with + and parse as a
     * long after it; at most 18 digits follow the plus, so the parse cannot overflow. A null
     * number throws NullPointerException.
     */
    public static boolean isValidNumber(String number) {
        boolean isValidPhone = false;
        String phone = number.replace("-", "");
        if (phone.length() >= 9 && phone.length() <= 19) {
            if (phone.charAt(0) == '+') {
                try {
                    Long.parseLong(phone.substring(1, phone.length()));
                    isValidPhone = true;
                } catch (Exception ex) {
                }
            }
        }

        return isValidPhone;
    }

    /**
     * Same first-token test as isSEBuild, but against 872.
     */
    public static boolean isVhaBuild(Context context) {
        boolean flag = false;
        ConfigManager config = ConfigManager.getInstance(context);
        String affidSkuPair = config
                .getStringConfig(ConfigManager.Configuration.AFFID_SKU_PAIR);
        StringTokenizer stk = new StringTokenizer(affidSkuPair, ",");
        String affId = stk.nextToken();
        flag = isNetworkMcc872(affId);
        return flag;
    }

    /**
     * Starts the view intent from getOpenURLIntent; Android throws ActivityNotFoundException when
     * no app handles the URL.
     */
    public static void openURL(Context context, String url) {
        Intent browserIntent = getOpenURLIntent(context, url);
        context.startActivity(browserIntent);
    }

    /**
     * Registers a BatteryTemperatureReceiver for ACTION_BATTERY_CHANGED once per process;
     * batteryInfo is created first with level -1 so getBatteryLevel always has an object to read.
     * ACTION_BATTERY_CHANGED is sticky, so Android delivers the current battery intent as soon as
     * the receiver is registered.
     */
    public static void registerBatteryMonitoringListener(Context context) {

        if (batteryReceiver == null) {
            batteryInfo = new BatteryLevelHolder();
            batteryInfo.level = -1;

            batteryReceiver = new BatteryTemperatureReceiver();
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            context.registerReceiver(batteryReceiver, ifilter);
        }
    }

    /**
     * On API 8 and higher only, optionally starts the monitoring service and registers one
     * MonitoringServiceReceiver for ACTION_SCREEN_ON; on older versions it does nothing at all,
     * not even start the service. Android delivers SCREEN_ON only to receivers registered at run
     * time.
     */
    public static void registerScreenOnAndStartMonitoringService(Context context, boolean startService) {
        if (getSDKVersion(context) >= Build.VERSION_CODES.FROYO) {

            if (startService) {
                context.startService(QuaveVexIntents.MONITORING_SERVICE
                        .getIntentObj(context));
            }

            if (screenOnReceiver == null) {
                Tracer.d("PhoneUtils", "register receiver");
                screenOnReceiver = new MonitoringServiceReceiver();
                // Create a filter to receive the "SCREEN_ON"
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(screenOnReceiver, filter);
            }
        }
    }

    /**
     * When UPA_ENABLED is set and the protocol is 0, broadcasts the CHANGED_SETTINGS_VER_1 intent
     * with command plus list as its data URI and the bundle as extras. Any other protocol,
     * including -1 when the package is missing, sends nothing.
     */
    public static void sendDatatToUPA(Context context, String command, Bundle bundle) {
        // Using broadcast receiver for this.
        ConfigManager config = ConfigManager.getInstance(context);
        if (config.getBooleanConfig(ConfigManager.Configuration.UPA_ENABLED)) {
            int pcl = getUPACommunicationProtocol(context);

            switch (pcl) {
            // Protocol 0 means an installed package whose version's middle part is 0 or whose name
            // is not three-part; there is no default branch.
            case 0:
                Intent intent = QuaveVexIntents.getIntent(
                        QuaveVexIntents.CHANGED_SETTINGS_VER_1.toString()).getIntentObj(context);
                Uri uri = Uri.parse(command + "list");
                intent.setData(uri);
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
                break;

            }
        }
    }

    /**
     * Same gate as the Bundle overload; the data URI is command followed by parameter, and no
     * extras are attached.
     */
    public static void sendDatatToUPA(Context context, String command, String parameter) {
        // Using broadcast receiver for this.
        ConfigManager config = ConfigManager.getInstance(context);
        if (config.getBooleanConfig(ConfigManager.Configuration.UPA_ENABLED)) {
            int pcl = getUPACommunicationProtocol(context);

            switch (pcl) {
            case 0:
                Intent intent = QuaveVexIntents.getIntent(
                        QuaveVexIntents.CHANGED_SETTINGS_VER_1.toString()).getIntentObj(context);
                Uri uri = Uri.parse(command + parameter);
                intent.setData(uri);
                context.sendBroadcast(intent);
                break;

            }
        }
    }

    /**
     * Sends messages to all stored buddies
     * 
     * @param context
     * @param content
     */
    public static void sendMessageToAllBuddies(Context context, String content) {
        // The value at index 1 of each buddy entry is the number; one SMS is sent per entry in
        // stored order, and an empty list sends nothing.
        StateManager sm = StateManager.getInstance(context);
        String number;
        Vector<NameValues> buddy = sm.getBuddyNumbers();
        int size = buddy.size();

        for (int i = 0; i < size; i++) {
            NameValues name_number = buddy.elementAt(i);
            number = name_number.getValue(1);

            SMSManager.sendSMS(content, number, context, false);
        }
    }

    public static void setAppUninstalling(boolean appUninstalling) {
        CommonPhoneUtils.appUninstalling = appUninstalling;
    }

    public static void setUNInstallApp(boolean unInstallApp) {
        CommonPhoneUtils.unInstallAppSet = unInstallApp;
    }

    /**
     * Empties the app cache directory through deleteDirectoryRecursively, keeping MMSBrandingID
     * files; any exception is logged and swallowed.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            Tracer.d("PhoneUtils", "Deleting dir " + dir);
            if (dir != null && dir.isDirectory()) {
                deleteDirectoryRecursively(dir);
            }
        } catch (Exception ex) {
            Tracer.e("PhoneUtils", "trimCache error", ex);
        }
    }

    /**
     * Opens the system uninstall prompt for this app's own package, where the user still has to
     * confirm; the new-task flag lets a non-Activity context start it.
     */
    public static void uninstallIxsarix(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(uninstallIntent);
    }

    /**
     * Returns false only when a valid allow list is set and lacks the SIM's MCC+MNC, or when the
     * config cannot be read; a missing setting, ALL, or a list that StringUtils.isValidMCCString
     * rejects all allow. The match is a substring search, so with 310260,23415 configured,
     * operator 310260 passes and 26201 fails.
     */
    public static boolean validRegion(Context context) {

        boolean success = true;

        // Get the allowed mcc + mnc string from configmanager
        try {
            // The config is fetched twice; this null test guards the getValue call in the else
            // branch.
            if ( ConfigManager.getInstance(context).getConfig(ConfigManager.Configuration.ALLOW_MCC_MNC) == null ) {
                Tracer.d("PhoneUtils",
                        "PhoneUtils.validRegion()" +
                        "::getConfig is returning null");
            }
            else {
                String allowedMccMnc = ConfigManager.getInstance(context)
                    .getConfig(ConfigManager.Configuration.ALLOW_MCC_MNC)
                    .getValue();
    
                String networkMcc = "", networkMnc = "";
    
                String imsi_mcc_mnc = getIMSIMCCMNC(context);
    
                // Null only when getIMSIMCCMNC threw; the network MCC and MNC are then joined, so
                // 310 and 260 become 310260.
                if ( imsi_mcc_mnc == null ) {
                    // mcc mnc not available from imsi, use network MCC+MNC
                    Tracer.d("PhoneUtils",
                            "Fetching MCC+MNC from SIM failed. " +
                            "So getting Network MCC+MNC");
                    networkMcc = getMCC(context);
                    networkMnc = getMNC(context); 
                    imsi_mcc_mnc = networkMcc + networkMnc;
                }
    
                Tracer.d("PhoneUtils", "checking " + imsi_mcc_mnc + " against " + allowedMccMnc);
    
    
                if (allowedMccMnc.equalsIgnoreCase("ALL")) {
                    success = true;
                }
                else if ( ! StringUtils.isValidMCCString(allowedMccMnc)) {
                    // skip this check because the allowed MCC list is
                    // not valid
                    success = true;
                }
                else {
    
                    if (allowedMccMnc.indexOf(imsi_mcc_mnc) != -1) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
            }
        }
        catch(UseConfigSpecificMethod e) {
            Tracer.e("PhoneUtils", "validRegion::Exception", e);
            success = false;
        }

        return success;
    }

}
