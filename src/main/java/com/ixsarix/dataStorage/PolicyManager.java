/*
 * Keeps the app's device-protection settings and buddy list on top of StateManager. Scalar
 * settings such as lock, wipe, backup, activation, SIM and reminder flags are read and written
 * through the inherited get/set policy helpers under fixed key names. Buddies, queued commands and
 * SIM boot counts live in the shared DBAdapter, and every database call runs inside a lock on
 * DBAdapter.syncObject and opens and closes the adapter around its work. After any buddy change
 * the current number list is sent out with the "bl:" prefix, and some changes also notify content
 * observers on the buddy URI. Callers must obtain the object through getInstance first, because
 * that call sets the context, the key and the database adapter that the other methods rely on.
 */
package com.ixsarix.dataStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrivio.command.Command;
import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.AESEncryption;
import com.zenrivio.encryption.EncryptionManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.DBAdapter;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.zenrivio.wsstorage.NameValues;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.commands.UserUpdateCommand;
import com.ixsarix.notification.EventBasedNotification;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.PhoneUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Singleton subclass of StateManager. The fields db, strEncKey and mContext come from the
 * superclass; db and strEncKey are static, since the static getInstance assigns and reads them
 * without an instance.
 */
public final class PolicyManager extends StateManager {

    private static final String TAG = "PolicyManager";

    /**
     * Name of the private SharedPreferences file that initDefaultPolicies and areSettingsCorrupted
     * inspect directly, by the same key names that the policy setters use.
     */
    public static final String PREFS_APP = "QuaveVexAppConfig";
    
    /**
     * Values for getInitialBackupState and setInitialBackupState. They are stored as decimal
     * strings under "InitialBackupDate", and 0 (NEVER) is also what an unreadable stored value
     * falls back to.
     */
    public static final int INITIAL_BACKUP_NEVER = 0;
    public static final int INITIAL_BACKUP_CANCELED= 1;
    public static final int INITIAL_BACKUP_STARTED = 2;
    public static final int INITIAL_BACKUP_FINISHED = 3;
    
    private static PolicyManager instance = null;

    /**
     * Sentinel stored under "RINGER_MODE" when no ringer mode is waiting to be restored. It is
     * distinct from every AudioManager ringer mode, which are all non-negative.
     */
    public static final int RINGER_MODE_NOT_SET = -1;
    /**
     * Positions in the String[] that getBuddyNumbers puts into each NameValues: name, number, then
     * the notified flag.
     */
    public static final int NAMEVALUE_INDEX_NAME = 0;
    public static final int NAMEVALUE_INDEX_NUMBER = 1;
    public static final int NAMEVALUE_INDEX_NOTIFIED = 2;
    
    /**
     * Lazily built by initBuddyUri from the package name, then shared by every instance.
     */
    private static Uri buddyUri = null;

    /**
     * Writes a default only for keys missing from PREFS_APP, so values already stored survive
     * repeated calls from getInstance and resetInstance.
     */
    private void initDefaultPolicies() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_APP,
                Context.MODE_PRIVATE);

        // Locking on SIM change defaults to on only when the device has telephony hardware; a
        // device with no SIM slot would otherwise start with a rule it can never meet.
        boolean defaultAutoLockOnSIMChange = false;

        if (PhoneUtils.hasTelephonyHardware(mContext)) {
            defaultAutoLockOnSIMChange = true;
        }

        if (!prefs.contains("LockOnSIMChange")) {
            setBooleanPolicy("LockOnSIMChange", defaultAutoLockOnSIMChange);
        }

        if (!prefs.contains("LockOnRestart")) {
            setBooleanPolicy("LockOnRestart", false);
        }

        if (!prefs.contains("LocalLock")) {
            setBooleanPolicy("LocalLock", false);
        }

        if (!prefs.contains("CurrentSIM")) {
            setStringPolicy("CurrentSIM", "");
        }

        if (!prefs.contains("UserEmailError")) {
            setStringPolicy("UserEmailError", UserUpdateCommand.UserUpdateError.None.toString());
        }

        if (!prefs.contains("StoredLocationCmd")) {
            setStringPolicy("StoredLocationCmd", "");
        }

        if (!prefs.contains("StoredLockCmd")) {
            setStringPolicy("StoredLockCmd", "");
        }

        if (!prefs.contains("LocationCounter")) {
            setLongPolicy("LocationCounter", 0);
        }

        // -1 marks the new-owner countdown as not started; getNewOwnerDisconnectTimeLeft replaces
        // it with a real start time on its first call.
        if (!prefs.contains("NewOwnerCountdown")) {
            setLongPolicy("NewOwnerCountdown", -1);
        }

        if (!prefs.contains("StolenPhone")) {
            setBooleanPolicy("StolenPhone", false);
        }

        if (!prefs.contains("AutoBackupLastTime")) {
            setLongPolicy("AutoBackupLastTime", 0);
        }

        if (!prefs.contains("SetScreenUnlockPassword")) {
            setBooleanPolicy("SetScreenUnlockPassword", false);
        }

        if (!prefs.contains("EnteredValidSubKeyOnce")) {
            setBooleanPolicy("EnteredValidSubKeyOnce", false);
        }

        if (!prefs.contains("ResponsePendingFromMMSServer")) {
            setBooleanPolicy("ResponsePendingFromMMSServer", false);
        }

        if (!prefs.contains("LastSMSBackupDate")) {
            setLongPolicy("LastSMSBackupDate", 0);
        }

        if (!prefs.contains("LastContactBackupDate")) {
            setLongPolicy("LastContactBackupDate", 0);
        }

        if (!prefs.contains("LastCallLogBackupDate")) {
            setLongPolicy("LastCallLogBackupDate", 0);
        }

        if (!prefs.contains("IsEmailUsername")) {
            setBooleanPolicy("IsEmailUsername", false);
        }
    }

    /**
     * Reads the raw stored string instead of going through getBooleanPolicy, so a value that
     * cannot be decrypted shows up here rather than being hidden behind the getter's default.
     */
    public boolean areSettingsCorrupted() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
        // A missing key defaults to "true", which counts as valid, so a fresh install is not
        // reported as corrupted.
        String strLockOnSimChange = prefs.getString("LockOnSIMChange", "true");

        // With no key, the raw value is compared as it is. An encrypted value then fails both
        // comparisons below and is reported as corrupted.
        if (strEncKey != null && strEncKey.length() > 0 && strLockOnSimChange != null &&
                strLockOnSimChange.length() > 0) {

            try {
                strLockOnSimChange = AESEncryption.CBCBase64DecodeAndDecryptString
                        (strLockOnSimChange, strEncKey);
            }catch (Exception e) {
                // On a decryption failure the variable keeps its undecrypted text, which matches
                // neither "true" nor "false", so the method returns true.
                Tracer.e(TAG, "Corrupted Settings " + strLockOnSimChange, e);
            }
        }

        // Corrupted means the decoded value is neither "true" nor "false", compared ignoring case.
        // For example "TRUE" passes, while "1" or a still-encrypted Base64 string is reported as
        // corrupted.
        return !(strLockOnSimChange.equalsIgnoreCase("true"))
                && !(strLockOnSimChange.equalsIgnoreCase("false"));
    }

    @Override
    public void generateKey() {
        // The preferences are shared with StateManager, so both read and write them under its key.
        super.generateKey();
    }

    /**
     * The first call builds the object, then sets the application context, then generates the key,
     * and only then creates the shared DBAdapter and writes defaults. Each step needs the one
     * before it. Later calls retry key generation while the key is still empty.
     */
    public static synchronized PolicyManager getInstance( Context context ) {

        if ( instance == null ) {
            instance = new PolicyManager( context );
            // The application context replaces the caller's context, so the singleton does not
            // keep an Activity alive after it is gone.
            instance.mContext = context.getApplicationContext();
            instance.generateKey();

            // db is a static field, so every PolicyManager and any other user of that field share
            // this one adapter.
            db = new DBAdapter( instance.mContext );

            // Runs after generateKey, so the defaults are written once the key step has been
            // attempted.
            instance.initDefaultPolicies();
        } else {
            // A key that was still missing on an earlier call is generated again here. Defaults
            // are rewritten only if that attempt succeeds, so a missing key does not lead to
            // default writes on every call.
            if (strEncKey == null || strEncKey.length() == 0) {
                instance.generateKey();

                if (strEncKey != null && strEncKey.length() > 0) {
                    instance.initDefaultPolicies();
                }
            }

            // Only fills a context that is absent. The caller's context is used as given here, not
            // its application context.
            if (instance.mContext == null) {
                instance.mContext = context;
            }
        }

        return instance;
    }

    /**
     * Returns null if getInstance has never run or setInstanceToNull was called. It never creates
     * the singleton, so callers must handle null.
     */
    public static PolicyManager getInstanceOnly( Context context ) {

        if ( instance != null ) {
            if (instance.mContext == null) {
                instance.mContext = context;
            }
        }

        return instance;

    }

    /**
     * Replaces the singleton with a fresh object and rewritten defaults. Unlike getInstance it
     * does not call generateKey or create a new DBAdapter, so the existing static key and adapter
     * stay in use. Any exception is swallowed and the old instance is left in place.
     */
    public static void resetInstance(Context context) {
        try {
            PolicyManager pm = new PolicyManager(context);
            pm.mContext = context.getApplicationContext();
            pm.initDefaultPolicies();

            instance = pm;
        } catch (Exception e) {

        }
    }

    public static void setInstanceToNull() {
        instance = null;
    }

    /**
     * Only makes sure the StateManager singleton exists for the application context. It does not
     * set mContext, so every creator assigns it right after construction.
     */
    private PolicyManager ( Context context ) {
        StateManager.getInstance(context.getApplicationContext());
    }

    public void setAutoLockOnSIMChangePolicy(boolean on) {
        setBooleanPolicy("LockOnSIMChange", on);
    }

    /**
     * Stores the SHA1 hash of the PIN, never the PIN itself, and sends the same hash with the
     * "spin:" prefix through CommonPhoneUtils.sendDatatToUPA.
     */
    public void setMasterPIN(String masterPIN) {
        setStringPolicy("MasterPIN", EncryptionManager.SHA1(masterPIN));
        CommonPhoneUtils.sendDatatToUPA(mContext, "spin:",
                EncryptionManager.SHA1(masterPIN));
    }

    public boolean getAutoLockOnSIMChangePolicy() {
        return getBooleanPolicy("LockOnSIMChange", false);
    }

    @Override
    public void setCurrentSIM(String imsi) {
        setStringPolicy("CurrentSIM", imsi);
    }

    @Override
    public String getCurrentSIM() {
        return getStringPolicy("CurrentSIM", "");
    }

    @Override
    public String getKey() {
        return strEncKey;
    }

    /**
     * Activation states are saved with the long setter and narrowed back to int on read. Both the
     * current and the previous state default to 1 when nothing has been stored yet.
     */
    public int getPreviousActivationState() {
        return (int)getLongPolicy("ActivationPrevState", 1L);
    }

    public void setPreviousActivationState(int state) {
        setLongPolicy("ActivationPrevState", state);
    }
    
    public int getActivationState() {
        return (int)getLongPolicy("ActivationState", 1L);
    }

    public void setActivationState(int state) {
        setLongPolicy("ActivationState", state);
    }

    @Override
    public String getMCC() {
        return this.getStringPolicy("MCC", "");
    }

    @Override
    public void setMCC(String lValue) {
        this.setStringPolicy("MCC", lValue);
    }

    /**
     * Each event type keeps its own timestamp under its event type name as the key. The value is 0
     * until setSpecificEventNotiLastShown stores the current wall-clock time in milliseconds.
     */
    public long getSpecificEventNotiLastShown(EventBasedNotification.EventTypes eventType) {
        return this.getLongPolicy(eventType.getEventTypeName(), 0);
    }
    
    public void setSpecificEventNotiLastShown(EventBasedNotification.EventTypes eventType) {
        this.setLongPolicy(eventType.getEventTypeName(), System.currentTimeMillis());
    }
    
    public long getEventNotiLastShownMasterTime() {
        return this.getLongPolicy("EventBasedNotificationMasterInterval", 0);
    }
    
    public void setEventNotiLastShownMasterTime() {
        this.setLongPolicy("EventBasedNotificationMasterInterval", System.currentTimeMillis());
    }

    /**
     * The caller's current MCC is the fallback, so the method returns it unchanged when no
     * registered MCC has been stored.
     */
    public String getRegisteredMCC(String currentMCC) {
        return this.getStringPolicy("RegisteredWithMCC", currentMCC);
    }

    public long getRegistrationReminderNotiTriggerTime() {
        return this.getLongPolicy("RegistrationReminderNotiTriggerTime", 0);
    }
    
    public void setRegistrationReminderNotiTriggerTime(long time) {
        this.setLongPolicy("RegistrationReminderNotiTriggerTime", time);
    }
    
    public long getRegReminderBootCount() {
        return this.getLongPolicy("RegReminderBootCount", 0);
    }

    /**
     * Read-then-write with no lock, so two threads incrementing together can lose one increment.
     * The same holds for the notification counter below.
     */
    public void incrementRegReminderBootCount() {
        this.setLongPolicy("RegReminderBootCount", this.getRegReminderBootCount() + 1);
    }
    
    public long getTotalRegistraionReminderNotiCount() {        
        return this.getLongPolicy("TotalRegistrationReminderNotiCount", 0);
    }
    
    public void incrementTotalRegistraionReminderNotiCount() {
        this.setLongPolicy("TotalRegistrationReminderNotiCount",
                this.getTotalRegistraionReminderNotiCount() + 1);
    }
    
    /**
     * Sets both flags together. isDeviceLocked reads only "LockOnRestart", and isLocalLock reads
     * "LocalLock".
     */
    public void setDeviceLocked(boolean lockDevice, boolean localLock) {
        setBooleanPolicy("LockOnRestart", lockDevice);
        setBooleanPolicy("LocalLock", localLock);
    }

    public boolean isDeviceLocked() {
        return getBooleanPolicy("LockOnRestart", false);
    }

    public boolean isPhoneStolen() {
        return getBooleanPolicy("StolenPhone", false);
    }

    public void setPhoneStolen(boolean lValue) {
        this.setBooleanPolicy("StolenPhone", lValue);
    }

    public void setForceWipe(boolean lValue) {
        this.setBooleanPolicy("ForceWipe", lValue);
    }

    public boolean isWipeToBeForced() {
        return this.getBooleanPolicy("ForceWipe", false);
    }

    public void setIsFactoryReset(boolean lValue) {
        this.setBooleanPolicy("IS_FACTORY_RESET", lValue);
    }

    public boolean isFactoryReset() {
        return this.getBooleanPolicy("IS_FACTORY_RESET", false);
    }

    public void setIsWipeAllActivity(boolean lValue) {
        this.setBooleanPolicy("IS_WIPE_ALL_ACTIVITY", lValue);
    }

    public boolean isWipeAllActivity() {
        return this.getBooleanPolicy("IS_WIPE_ALL_ACTIVITY", false);
    }

    /**
     * Stores the enum's ordinal, not its name, so reordering Command.Direction would change the
     * meaning of values already saved. When nothing is stored, the method returns the ordinal of
     * LOCAL.
     */
    public void setWipeCommandDirection(Command.Direction kdir) {
        this.setLongPolicy("IS_INCOMING_WIPE", kdir.ordinal());
    }

    public long getWipeCommandDirection() {
        return this.getLongPolicy("IS_INCOMING_WIPE", Command.Direction.LOCAL.ordinal());
    }

    public void setStoredLocationCommand(String strLoc) {
        Tracer.d(TAG, "setStoredLocationCommand " + strLoc);
        this.setStringPolicy("StoredLocationCmd", strLoc);
    }

    public String getStoredLocationCommand() {
        String strLoc = this.getStringPolicy("StoredLocationCmd", "");
        Tracer.d(TAG, "getStoredLocationCommand " + strLoc);
        return strLoc;
    }

    public void resetLocationCommand() {
        this.setStringPolicy("StoredLocationCmd", "");
    }

    /**
     * Increments, persists, then returns the new value. With nothing stored the first call returns
     * 1, the next returns 2, and so on.
     */
    public long getNextLocationCounter() {
        long counter = this.getLongPolicy("LocationCounter", 0) + 1;
        this.setLongPolicy("LocationCounter", counter);
        return counter;
    }
  
    public void setStoredLockCommand(String strLock) {
        Tracer.d(TAG, "LOCK_CMD_STORED " + strLock);
        this.setStringPolicy("StoredLockCmd", strLock);
    }

    public String getStoredLockCommand() {
        String strLock = this.getStringPolicy("StoredLockCmd", "");
        Tracer.d(TAG, "LOCK_CMD_STORED " + strLock);
        return strLock;
    }

    public long getLastAutoBackupTime() {
        return this.getLongPolicy("AutoBackupLastTime", 0);
    }

    /**
     * The Calendar is used only to log a readable date; the stored value is the raw millisecond
     * time.
     */
    public void setLastAutoBackupTime(long lastTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastTime);
        Tracer.d(TAG, "Setting last auto backup time as " + calendar.getTime().toString());
        this.setLongPolicy("AutoBackupLastTime", lastTime);
    }

    public void setSMSLastBackupDate(long lastTime){
    	this.setLongPolicy("LastSMSBackupDate", lastTime);
    }
    
    public long getSMSLastBackupDate(){
    	return this.getLongPolicy("LastSMSBackupDate", 0);
    }
    
    public void setContactLastBackupDate(long lastTime){
    	this.setLongPolicy("LastContactBackupDate", lastTime);
    }
    
    public long getContactLastBackupDate(){
    	return this.getLongPolicy("LastContactBackupDate", 0);
    }
    
    public void setCallLogLastBackupDate(long lastTime){
    	this.setLongPolicy("LastCallLogBackupDate", lastTime);
    }
    
    public long getCallLogLastBackupDate(){
    	return this.getLongPolicy("LastCallLogBackupDate", 0);
    }
  
    public void setBackupBeforeWipeEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpbeforeWipeEnabled", lFlag);
    }

    public boolean isBackupBeforeWipeEnabled() {
        return this.getBooleanPolicy("BackUpbeforeWipeEnabled", false);
    }

    public void setWipeSMSEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpSMSBeforeWipeEnabled", lFlag);
    }

    public boolean isWipeSMSEnabled() {
        return this.getBooleanPolicy("BackUpSMSBeforeWipeEnabled", false);
    }

    public void setWipeContactsEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpContactsBeforeWipeEnabled", lFlag);
    }

    public boolean isWipeContactsEnabled() {
        return this.getBooleanPolicy("BackUpContactsBeforeWipeEnabled", false);
    }

    public void setWipeCallLogsEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpCallLogsBeforeWipeEnabled", lFlag);
    }

    public boolean isWipeCallLogsEnabled() {
        return this.getBooleanPolicy("BackUpCallLogsBeforeWipeEnabled", false);
    }

    public void setWipePhotosEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpPhotosEnabled", lFlag);
    }
    
    public boolean isWipePhotosEnabled() {
        return this.getBooleanPolicy("BackUpPhotosEnabled", false);
    }

    public void setWipeVideosEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpVideosEnabled", lFlag);
    }

    public boolean isWipeVideosEnabled() {
        return this.getBooleanPolicy("BackUpVideosEnabled", false);
    }

    public void setWipeStorageEnabled(boolean lFlag) {
        this.setBooleanPolicy("BackUpStorageEnabled", lFlag);
    }
    
    public boolean isWipeStorageEnabled() {
        return this.getBooleanPolicy("BackUpStorageEnabled", false);
    }
    
    public void setDC(boolean isDC) {
        this.setBooleanPolicy("IsDC", isDC);
    }

    public boolean isDC() {
        return this.getBooleanPolicy("IsDC", false);
    }

    /**
     * The state is stored as a string, so it is parsed back here. A value that does not parse, for
     * example "abc", gives 0, which equals INITIAL_BACKUP_NEVER.
     */
    public int getInitialBackupState() {
        String s = this.getStringPolicy("InitialBackupDate", Integer.toString(INITIAL_BACKUP_NEVER));
        int val = 0;
        try {
            val = Integer.valueOf(s);
        } catch (Exception e) {

        }
        return val;
    }

    public void setInitialBackupState(int state) {
        this.setStringPolicy("InitialBackupDate", Integer.toString(state));
    }

    /**
     * A new email clears any earlier update error by storing UserUpdateError.None.
     */
    public void setUserEmail(String userEmail) {
        this.setStringPolicy("UserEmail", userEmail);
        this.setUserEmailError(UserUpdateCommand.UserUpdateError.None);
    }

    /**
     * The stored text is the enum constant's name. An empty or unknown name makes valueOf throw,
     * and the method then returns None.
     */
    public UserUpdateCommand.UserUpdateError getUserEmailError() {
        UserUpdateCommand.UserUpdateError error = UserUpdateCommand.UserUpdateError.None;

        try {
            error = UserUpdateCommand.UserUpdateError.valueOf(this.getStringPolicy("UserEmailError", ""));
        } catch (Exception e) {
            error = UserUpdateCommand.UserUpdateError.None;
        }
        return error;
    }

    public void setUserEmailError(UserUpdateCommand.UserUpdateError error) {
        this.setStringPolicy("UserEmailError", error.toString());
    }


    public void setForceSubKey(boolean forceSubKey) {
        this.setBooleanPolicy("EnteredValidSubKeyOnce", forceSubKey);
    }

    public boolean getForceSubKey() {
        return this.getBooleanPolicy("EnteredValidSubKeyOnce", false);
    }

    public boolean getSetScreenUnlockPassword() {
        return this.getBooleanPolicy("SetScreenUnlockPassword", false);
    }

    public void setScreenUnlockPassword(boolean value) {
        this.setBooleanPolicy("SetScreenUnlockPassword", value);
    }

    public void setUnsafeSimInsertedTime(long simInsertedTime) {
        this.setLongPolicy("UnsafeSimInsertedTime", simInsertedTime);
    }

    public long getUnsafeSimInsertedTime() {
        return this.getLongPolicy("UnsafeSimInsertedTime", 0);
    }

    /**
     * The first call stores now as the countdown start, so the full window remains on that call.
     * The result is the rest of a 14-day window, clamped at 0.
     */
    public long getNewOwnerDisconnectTimeLeft(long now) {

        long countDown = this.getLongPolicy("NewOwnerCountdown", -1);
        if (countDown < 0) {
            countDown = now;
            setLongPolicy("NewOwnerCountdown", countDown);
        }
        // 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an int before it is widened to
        // long.
        long TWO_WEEKS = 1000 * 60 * 60 * 24 * 14;

        // Example: started at time T and called at T plus 3 days (259,200,000 ms), so
        // 1,209,600,000 - 259,200,000 = 950,400,000 ms, which is 11 days.
        long timeLeft = TWO_WEEKS - (now - countDown);

        if (timeLeft < 0) {
            timeLeft = 0;
        }

        return timeLeft;
    }

    public String getLockMessage() {

        // When no message has been saved, the localized ws_def_lock_msg resource text is returned.
        return this.getStringPolicy("DefaultLockMessage", mContext.getResources().getString(
                    R.string.ws_def_lock_msg));
    }

    public void setLockMesage(String lockMessage) {
        Tracer.d(TAG, "Setting default lock ms: " + lockMessage);
        this.setStringPolicy("DefaultLockMessage", lockMessage);
    }

    public int getRingerMode() {
        return (int) this.getLongPolicy("RINGER_MODE", RINGER_MODE_NOT_SET);
    }
    public void setRingerMode(int ringerMode) {
        this.setLongPolicy("RINGER_MODE", ringerMode);
    }

    /**
     * Applies a saved ringer mode once and then clears it to RINGER_MODE_NOT_SET, so a later call
     * does not apply the same mode again.
     */
    public void resetRingerModePreference(Context pContext) {

        int mode = getRingerMode();
        Tracer.d(TAG, "RingerMode from Policy =" + mode);
        if (mode != RINGER_MODE_NOT_SET) {
            AudioManager audioManager = (AudioManager)pContext.getSystemService(Context.AUDIO_SERVICE);        
            audioManager.setRingerMode(mode);
            setRingerMode(RINGER_MODE_NOT_SET);
        }
    }

    public boolean isLocalLock() {
        return getBooleanPolicy("LocalLock", false);
    }
    public int getAccountCredentialFlags() {
        return (int) this.getLongPolicy("AccountCredentialFlags", 0);
    }
    
    public void setAccountCredentialFlags(int flag) {
        this.setLongPolicy("AccountCredentialFlags", flag);
    }

    @Override
    public void setTablet() {
        setBooleanPolicy("IsTablet", true);
    }

    @Override
    public boolean isTablet() {
        return getBooleanPolicy("IsTablet", false);
    }

    @Override
    public void setPhone() {
        setBooleanPolicy("IsTablet", false);
    }

    /**
     * Does nothing until the device is activated. It then makes the app's resources use the
     * registered MCC, or the SIM's MCC when the registered value is "000", while keeping the
     * current device locale.
     */
    public void updateConfiguration(Configuration pNewConfig) {

        boolean isActivated = this.isActivated();
        Tracer.d(TAG, "updateConfiguration: isActivated " + isActivated);
        if (isActivated == false) {
            Tracer.d(TAG, "updateConfiguration: device not activate, no config update ");
            return;
        }

        if (pNewConfig == null) {
            pNewConfig = new Configuration();
        }

        // Copies the current locale into the new configuration so that pushing it to the resources
        // changes the MCC without switching the language.
        Locale deviceLocale = mContext.getResources().getConfiguration().locale;
        pNewConfig.locale = deviceLocale;

        Tracer.d(TAG, "updateConfiguration locale " + pNewConfig.locale);

        String registeredMCC = this.getMCC();
        Tracer.d(TAG, "Registered MCC from PolicyManager " + registeredMCC);

        Tracer.d(TAG, "Current device MCC  " + pNewConfig.mcc);

        String deviceMCC = "";

        // The first three digits of the SIM's MCC+MNC are the MCC, since a mobile country code is
        // three digits long.
        String operatorSIM = CommonPhoneUtils.getIMSIMCCMNC(mContext);
        if (operatorSIM != null && operatorSIM.equals("") == false) {
            Tracer.d(TAG, "SIM operator " + operatorSIM);
            deviceMCC = operatorSIM.substring(0, 3);
            Tracer.d(TAG, "MCC from IMSI " + deviceMCC);
        }

        if (registeredMCC.equals("") == false) {
            //for VPL settings MCC and the device IMSI MCC. If IMSI MCC is not same as Policy,
            //we need to update MCC
            if (registeredMCC.equals(deviceMCC) == false) {
                // The caller's mcc is saved and put back after the resources are updated, so the
                // Configuration object passed in keeps its own value.
                int currentDeviceMCC = pNewConfig.mcc;
                pNewConfig.mcc = Integer.parseInt(registeredMCC);
                mContext.getResources().updateConfiguration(pNewConfig, 
                        mContext.getResources().getDisplayMetrics());
                Tracer.d(TAG, "MCC after updation IMSI "
                        + mContext.getResources().getConfiguration().mcc);
                pNewConfig.mcc = currentDeviceMCC;
            }
        }

        int deviceMCC1 = pNewConfig.mcc;
        Tracer.d(TAG, "deviceMCC is: "+ deviceMCC1);

        // if we get 000 for sku and MCC for IMSI is != 000, set the value of IMSI MCC
        if (registeredMCC.equals("000") && deviceMCC.trim().equals("") == false
                && Integer.parseInt(deviceMCC)!= deviceMCC1) {
          
            // Applies the SIM's MCC to the resources and then restores the caller's mcc, the same
            // way as the registered-MCC branch.
            pNewConfig.mcc = Integer.parseInt(deviceMCC);
            mContext.getResources().updateConfiguration(pNewConfig, 
                    mContext.getResources().getDisplayMetrics());
                Tracer.d(TAG, "device MCC after updation "
                        + mContext.getResources().getConfiguration().mcc);
    
            pNewConfig.mcc = deviceMCC1;
        }
    }

    public String getUserInputNumber() {
        return this.getStringPolicy("UserInputPn", "");
    }
    public void setUserInputNumber(String pPN) {
        this.setStringPolicy("UserInputPn", pPN);
    }

    @Override
    public void setEmailUsername() {
        this.setBooleanPolicy("IsEmailUsername", true);
    }

    @Override
    public boolean isEmailUsername() {
        return this.getBooleanPolicy("IsEmailUsername", false);
    }

    public boolean getPendingResponseFromServer() {
        return this.getBooleanPolicy("ResponsePendingFromMMSServer", false);
    }

    public void setPendingResponseFromServer(boolean pendingResponse) {
        this.setBooleanPolicy("ResponsePendingFromMMSServer", pendingResponse);
    }

    /**
     * Reads a separate preferences file, "MMSBrandingID", directly rather than through the policy
     * helpers, and returns an empty string when no branding id is stored.
     */
    public String getBrandingIdFromIntelVpl() {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "MMSBrandingID", Context.MODE_PRIVATE);
        String lValue = sharedPref.getString("branding_id", "");
        Tracer.d(TAG, "lValue VPL Branding ID = " + lValue);
        return lValue;
    }

    /**
     * Backup settings from here on come from the app's default SharedPreferences, which settings
     * screens write to, and not from the policy store. Keys are resource strings, so they stay in
     * step with the preference XML.
     */
    public String getAutoBackupTime() {
        SharedPreferences sharedPref
                = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPref.getString(mContext.getString(R.string.ws_pref_auto_backup_time_key),
                "00:00");
    }

    /**
     * Returns false whenever the EWS component is disabled, whatever the stored preference says.
     */
    public boolean isAutoBackupEnabled() {
        boolean autoBackupEnabled = false;
        if (MSSComponentConfig.EWS.isEnabled(mContext)) {
            SharedPreferences sharedPref
            = PreferenceManager.getDefaultSharedPreferences(mContext);
            autoBackupEnabled = sharedPref.getBoolean
                (mContext.getString(R.string.ws_pref_auto_backup_enabled_key), false);
        }
        return autoBackupEnabled;
    }

    public boolean isAutoBackupSMSEnabled() {
        SharedPreferences sharedPref
                = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPref.getBoolean(mContext.getString(R.string.ws_pref_auto_backup_sms_key),
                false);
    }

    public boolean isAutoBackupContactsEnabled() {
        SharedPreferences sharedPref
                = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPref.getBoolean(mContext.getString(
                R.string.ws_pref_auto_backup_contacts_key), false);
    }

    public boolean isAutoBackupCallLogsEnabled() {
        SharedPreferences sharedPref
                = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPref.getBoolean(mContext.getString(
                R.string.ws_pref_auto_backup_call_logs_key), false);
    }

    public boolean isAutoBackupNotificationEnabled() {
        SharedPreferences sharedPref
                = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The notification preference defaults to true, unlike the other auto-backup switches,
        // which default to false.
        return sharedPref.getBoolean(mContext.getString(R.string.ws_pref_auto_backup_notification_key), true);
    }

    // The auto backup reminder is only shown when the EWS component is enabled
    public boolean showAutoBackupReminder() {
        // When EWS is enabled and the preference was never written, this true value is the result.
        boolean showAutoBackupReminder = true;
        if (MSSComponentConfig.EWS.isEnabled(mContext)) {
            SharedPreferences sharedPref
                    = PreferenceManager.getDefaultSharedPreferences(mContext);
            showAutoBackupReminder
                    = sharedPref.getBoolean(mContext.getString(
                            R.string.ws_pref_auto_backup_reminder_key), true);
        } else {
            showAutoBackupReminder = false;
        }
        return showAutoBackupReminder;
    }

    /**
     * Persists with commit(), which writes synchronously. It does nothing when EWS is disabled,
     * matching showAutoBackupReminder, which returns false in that case anyway.
     */
    public void disableAutoBackupReminder() {
        if (MSSComponentConfig.EWS.isEnabled(mContext)) {
            SharedPreferences sharedPref
                    = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(mContext.getString(
                    R.string.ws_pref_auto_backup_reminder_key), false);
            editor.commit();
        }
    }

    @Override
    public boolean isCommandQueueEmpty() {
        // A null cursor counts as empty. Otherwise moveToFirst returns false exactly when the
        // cursor has no rows, and that value is inverted to give the result.
        boolean bRet = true;
        synchronized (DBAdapter.syncObject) {
            db.open();
            Cursor dbCursor = db.getAllCommands();
            if (dbCursor == null) {
                db.close();
            } else {
                bRet = dbCursor.moveToFirst();
                dbCursor.close();
                db.close();
                bRet = !bRet;
            }
        } // end of synch block
        return bRet;
    }

    /**
     * Returns column 1 of each stored command row, in cursor order. The result is an empty Vector,
     * not null, when there are no rows or the query fails.
     */
    @Override
    public Vector<String> getCommandQueue() {
        synchronized (DBAdapter.syncObject) {
            db.open();
            Vector<String> ret = new Vector<String>();
            Cursor dbCursor = db.getAllCommands();
            if (dbCursor == null) {
                Tracer.d(TAG, "dbCursor = " + dbCursor);
                db.close();
            } else {
                if (dbCursor.moveToFirst()) {
                    while (dbCursor.isAfterLast() == false) {
                        ret.add(dbCursor.getString(1));
                        dbCursor.moveToNext();
                    }
                }
                dbCursor.close();
                db.close();
            }
            return ret;
        } // end of synch block
    }


    /**
     * Returns one entry per row. Column 0 is the key, 1 the number, 2 the name and 3 the notified
     * flag, and the values are repacked in NAMEVALUE_INDEX order.
     */
    @Override
    public Vector<NameValues> getBuddyNumbers() {
        synchronized (DBAdapter.syncObject) {
            db.open();
            Cursor dbCursor = db.getAllBuddyNumbers();
            Vector<NameValues> buddies = new Vector<NameValues>();
            String key = null;
            String name = null;
            String number = null;
            String isNotified = null;
            if (dbCursor == null) {
                db.close();
            } else {
                if (dbCursor.moveToFirst()) {
                    while (dbCursor.isAfterLast() == false) {
                        key = dbCursor.getString(0);
                        number = dbCursor.getString(1);
                        name = dbCursor.getString(2);
                        String storedNumber = number;
                        // Number and name are decrypted only when a key exists. If decryption
                        // throws, the entry is still added, with the values that were not yet
                        // decrypted left as stored.
                        if (strEncKey != null && strEncKey.length() > 0) {
                            try {
                                if (number != null && number.length() > 0) {
                                    number =
                                        AESEncryption.CBCBase64DecodeAndDecryptString(storedNumber, strEncKey);
                                }
                                if (name != null && name.length() > 0) {
                                    name = AESEncryption.CBCBase64DecodeAndDecryptString(name, strEncKey);
                                }
                            } catch (Exception e) {
                                Tracer.e(TAG, "Error in decrypting buddies " + storedNumber + " and " + name, e);
                            }
                        }
                        isNotified = dbCursor.getString(3);
                        buddies.add(new NameValues(key, new String[] {name, number, isNotified}));
                        dbCursor.moveToNext();
                    }
                }
                dbCursor.close();
                db.close();
            }
            return buddies;

        } // end of synch block
    }

    /**
     * Builds a display list of buddy names joined by the comma resource string. With fAnd set, the
     * last separator is the "or" string when fOr is true and the "and" string otherwise. For
     * buddies A, B, C with fAnd true and fOr false the result is A, comma, B, "and", C.
     */
    @Override
    public String getBuddyNamesAsString(boolean fAnd, boolean fOr) {
        String or_str = mContext.getString(R.string.ws_buddies_or);
        String and_str = mContext.getString(R.string.ws_buddies_and);
        String comma_str = mContext.getString(R.string.ws_buddies_comma);
        String none_str = mContext.getString(R.string.ws_buddies_anonymous);

        Vector<NameValues> buddies = getBuddyNumbers();

        StringBuilder buff = new StringBuilder();
        int size = buddies.size();
        NameValues nv = null;
        String name = null;
        String num = null;
        for (int i = 0; i < size; i++) {
            nv = buddies.elementAt(i);
            name = nv.getValue(PolicyManager.NAMEVALUE_INDEX_NAME);
            num = nv.getValue(PolicyManager.NAMEVALUE_INDEX_NUMBER);
            if (i != 0) {
                if ((i == (size - 1)) && fAnd) {
                    buff.append((fOr?or_str:and_str));
                } else {
                    buff.append(comma_str);
                }
            }
            // A buddy with an empty or "anonymous" name is shown as the number without its last
            // two digits, followed by the anonymous label. For example "5551234567" becomes
            // "55512345" plus ws_buddies_anonymous.
            if ((name.length() == 0) || (name.toLowerCase().compareTo("anonymous") == 0)) {
                buff.append(num.substring(0, num.length() - 2))
                    .append(none_str);
            } else {
                buff.append(name);
            }
        }
        return buff.toString();
    }

    /**
     * Same joining rules as getBuddyNamesAsString, but with full numbers only. Calls with both
     * flags false give a plain comma-separated list, which is the form sent out with "bl:".
     */
    @Override
    public String getBuddyNumersAsString(boolean fAnd, boolean fOr) {
        String or_str = mContext.getString(R.string.ws_buddies_or);
        String and_str = mContext.getString(R.string.ws_buddies_and);
        String comma_str = mContext.getString(R.string.ws_buddies_comma);

        Vector<NameValues> buddies = getBuddyNumbers();

        StringBuilder buff = new StringBuilder();
        int size = buddies.size();
        String num = null;
        for (int i = 0; i < size; i++) {
            NameValues nv = buddies.elementAt(i);
            num = nv.getValue(PolicyManager.NAMEVALUE_INDEX_NUMBER);
            if (i != 0) {
                if ((i == (size - 1)) && fAnd) {
                    buff.append((fOr?or_str:and_str));
                } else {
                    buff.append(comma_str);
                }
            }
            buff.append(num);
        }

        return buff.toString();
    }

    /* Buddy list as comma-separated entries, "name:number" where a name is set,
     * with ',' and ':' in names escaped as %2C and %3A.
     */
    public String getBuddyInfoForUU() {

        // An empty buddy list is sent as the single string ":".
        Vector<NameValues> buddies = getBuddyNumbers();
        if (buddies == null || buddies.size() == 0) {
            return ":";
        }

        StringBuilder buff = new StringBuilder();
        int size = buddies.size();
        for (int i = 0; i < size; i++) {
            NameValues nv = buddies.elementAt(i);
            String name = nv.getValue(PolicyManager.NAMEVALUE_INDEX_NAME);
            String num = nv.getValue(PolicyManager.NAMEVALUE_INDEX_NUMBER);
            // Commas and colons inside names are escaped so that addBuddyNumbers can split entries
            // on ',' and the name from the number on the last ':'. For example name "Smith, J"
            // with number 555 becomes "Smith%2C J:555".
            String escapedName = name.replace(",", "%2C").replace(":", "%3A");

            // Empty and "anonymous" names are written as a bare number. When such a list is read
            // back by addBuddyNumbers, those entries are given generated "BuddyN" names.
            if (escapedName.length() == 0
                    || escapedName.toLowerCase().compareTo("anonymous") == 0) {
                buff.append(num);
            } else {
                buff.append(escapedName + ":" + num);
            }
            if (i != (size - 1))
                buff.append(',');
        }
        return buff.toString();
    }

    /**
     * Observers registered on the buddy URI are told that the list changed. Only addBuddyNumber
     * and deleteBuddyNumber call this; the update, replace and delete-all methods do not.
     */
    protected void notifyBuddyChanged() {
        initBuddyUri(mContext);
        mContext.getContentResolver().notifyChange(buddyUri, null);
    }

    private static synchronized void initBuddyUri(Context context) {
        if (buddyUri == null) {
            buddyUri = Uri.parse("content://" + context.getApplicationInfo().packageName + "/buddy");
        }
    }
	
    public Uri getBuddyContentUri() {
        initBuddyUri(mContext);
        return buddyUri;
    }

    /**
     * Inserts under the database lock and returns the id from insertBuddyNum, or -1 if that call
     * throws. After the lock is released, it sends the full number list with "bl:" and notifies
     * observers.
     */
    public long addBuddyNumber(String name, String number, boolean isNotified) {
        long id = -1;
        synchronized (DBAdapter.syncObject) {
            db.open();
            id = db.insertBuddyNum(number, name, isNotified);
            db.close();
        } // end of synch block

        Bundle data = new Bundle();
        data.putString("BL", getBuddyNumersAsString(false, false));
        CommonPhoneUtils.sendDatatToUPA(mContext, "bl:", data);

        notifyBuddyChanged();
        return id;

    }

    /* Entries are comma-separated, each "name:number" or a bare number;
     * bare numbers get generated names.
     */
    public void addBuddyNumbers(String buddyList) {
        // Each token is one entry. Adding one entry at a time means every buddy triggers its own
        // "bl:" send and observer notification.
        StringTokenizer tokenizer = new StringTokenizer(buddyList, ",");
        int unnamedCount = 0;
        while (tokenizer.hasMoreTokens()) {
            String number = tokenizer.nextToken();
            // lastIndexOf is used so that the number is what follows the final ':'. Escaped colons
            // inside the name have already become %3A, so they do not split the entry.
            int separator = number.lastIndexOf(':');
            String name;
            if (separator == -1) {
                unnamedCount++;
                // Unnamed entries are numbered by their order among unnamed entries only. For
                // "111,Bob:222,333" the names are Buddy1, Bob and Buddy2.
                name = "Buddy" + unnamedCount;
            } else {
                name = number.substring(0, separator).replace("%2C", ",").replace("%3A", ":");
                number = number.substring(separator + 1);
            }
            addBuddyNumber(name, number, true);
        }
    }

    /**
     * Decodes Base64 and builds the string with the platform default charset. Base64.decode throws
     * IllegalArgumentException on invalid input, and that exception is not caught here.
     */
    private static String decodeBase64String(String encodedString) {
        byte[] base64DecodedValue = Base64.decode(encodedString.getBytes(),
                Base64.DEFAULT);
        String sdata = new String(base64DecodedValue.clone());
        return sdata;
    }

    /**
     * Reads the field from the "IntelVplPreferences" file and Base64-decodes it. Returns null when
     * the stored value, or the default given, is empty.
     */
    @Override
    public String getSkuDataFromIntelVpl(String fieldName, String defaultValue) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "IntelVplPreferences", Context.MODE_PRIVATE);
        String decodedValue = null;
        String lValue = prefs.getString(fieldName, defaultValue);
        if (!TextUtils.isEmpty(lValue)) {
            decodedValue = decodeBase64String(lValue);
        }
        Tracer.d(TAG, "lValue VPL = " + decodedValue);
        return decodedValue;
    }

    /**
     * Updates the flag under the database lock and then sends the refreshed number list. It does
     * not notify buddy URI observers.
     */
    public void updateBuddyNotified(long pKey, boolean pIsNotified) {

        synchronized (DBAdapter.syncObject) {
            db.open();
            db.updateBuddyNotified(pKey, pIsNotified);
            db.close();
        }

        Bundle data = new Bundle();
        data.putString("BL", getBuddyNumersAsString(false, false));
        CommonPhoneUtils.sendDatatToUPA(mContext, "bl:", data);
    }

    /**
     * Saves the new name, number and notified flag for the given key, then sends the refreshed
     * number list. It does not notify buddy URI observers.
     */
    public void replaceBuddyNumber(long key, String updatedName, String updatedNumber, boolean isNotified) {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.updateBuddyNum(key, updatedNumber, updatedName, isNotified);
            db.close();
        } // end of synch block

        Bundle data = new Bundle();
        data.putString("BL", getBuddyNumersAsString(false, false));
        CommonPhoneUtils.sendDatatToUPA(mContext, "bl:", data);

    }

    public void deleteBuddyNumber(long key) {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.deleteBuddyNum(key);
            db.close();
        } // end of synch block

        Bundle data = new Bundle();
        data.putString("BL", getBuddyNumersAsString(false, false));
        CommonPhoneUtils.sendDatatToUPA(mContext, "bl:", data);

        notifyBuddyChanged();
    }

    /**
     * Clears the buddy table without sending the "bl:" list and without notifying observers.
     */
    public void deleteAllBuddys() {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.deleteAllBuddys();
            db.close();
        } // end of synch block
    }
    
    /**
     * IMSIs shorter than two characters are ignored. The boot count is read and written back plus
     * one inside a single locked section, and the SIM's existing safe flag is kept.
     */
    @Override
    public void incrementBootCountForSim(String imsi) {
        Tracer.d(TAG, "incrementBootCountForSim for " + imsi);
        if (imsi.length() < 2)
            return;
        Tracer.d(TAG, "Adding IMSI - " + imsi);
        synchronized (DBAdapter.syncObject) {
            db.open();
            int iBootCount = db.getSimBootCount(imsi);
            db.updateSimIMSI(imsi, iBootCount + 1, db.isSafeSimIMSI(imsi));
            db.close();
        } 
    }
    
    /**
     * Same steps as the increment, but the count stops at 0 and never goes negative. The safe flag
     * is kept as it is.
     */
    @Override
    public void decrementBootCountForSim(String imsi) {
        Tracer.d(TAG, "incrementBootCountForSim for " + imsi);
        if (imsi.length() < 2)
            return;
        Tracer.d(TAG, "Adding IMSI - " + imsi);
        synchronized (DBAdapter.syncObject) {
            db.open();
            int iBootCount = db.getSimBootCount(imsi);
            if (iBootCount != 0) {
                iBootCount = iBootCount - 1;
            }
            db.updateSimIMSI(imsi, iBootCount, db.isSafeSimIMSI(imsi));
            db.close();
        } 
    }
    
    /**
     * A SIM counts as safe if it is marked safe, or if its boot count is above 3. In the second
     * case the safe mark is written back, so from the 4th recorded boot the SIM is stored as safe.
     */
    @Override
    public boolean isSafeSimIMSI(String imsi) {
        if (imsi.length() < 2)
            return false;
        boolean isSafeSim = false;
        synchronized (DBAdapter.syncObject) {
            db.open();
            isSafeSim = db.isSafeSimIMSI(imsi);
            if (isSafeSim == false) {
                int iBootCount = db.getSimBootCount(imsi);
                if (iBootCount > 3) {
                    Tracer.d(TAG, "boot count = " + iBootCount
                            + " Setting SIM - " + imsi + " as safe sim");
                    isSafeSim = true;
                    db.updateSimIMSI(imsi, iBootCount, isSafeSim);
                }
            }
            db.close();
        } 
        return isSafeSim;
    }
    
    /**
     * Marks the SIM as safe while keeping its current boot count, so counting can continue after
     * it is marked.
     */
    @Override
    public void addSafeSIM(String imsi) {
        if (imsi.length() < 2)
            return;
        synchronized (DBAdapter.syncObject) {
            db.open();
            int iBootCount = db.getSimBootCount(imsi);
            Tracer.d(TAG, "boot count = " + iBootCount
                    + " Adding SIM - " + imsi + " as safe sim");
            db.updateSimIMSI(imsi, iBootCount, true);
            
            db.close();
        } 
    }
    
    @Override
    public void deleteCommand( String command ) {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.deleteCommand( command );
            db.close();
        } // end of synch block
    }
    
    @Override
    public void deleteAllCommand() {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.deleteAllCommand();
            db.close();
        } // end of synch block
    }
    
    @Override
    public void addCommand( String command ) {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.insertCommand( command );
            db.close();
        } // end of synch block
    }
    
    /**
     * Uses the same deleteCommand call as deleteCommand, so a URL is removed from the same command
     * table as a queued command string.
     */
    @Override
    public void deleteCommandURL( String url ) {
        synchronized (DBAdapter.syncObject) {
            db.open();
            db.deleteCommand( url );
            db.close();
        } // end of synch block
    }
    
    /**
     * Appends to a single stored string with entries joined by "||" and fields by "::". For
     * example, adding ("555", "hi", 60) to an existing "111::a::30" gives
     * "111::a::30||555::hi::60".
     */
    public void addSMSForResending(String mdn, String message, int intervalInSecs) {
        String sms = this.getStringPolicy("StoredSms", "");
        if (sms.length() > 0) {
            sms = sms + "||";
        }
        sms = sms + mdn + "::" + message + "::" + intervalInSecs;
        Tracer.d(TAG, "Storing stored SMS = " + sms);
        this.setStringPolicy("StoredSms", sms);
    }
    
    /**
     * Counts buddy rows through the cursor and returns 0 when the query gives no cursor.
     */
    public int getBuddyCount() {
        int bCount = 0;
        synchronized (DBAdapter.syncObject) {
            db.open();
            Cursor dbCursor = db.getAllBuddyNumbers();
            if (dbCursor == null) {
                db.close();
            } else {
                bCount = dbCursor.getCount();
                dbCursor.close();
                dbCursor = null;
                db.close();
            }
        } // end of synch block
        return bCount;
    }
    
    @Override
    public boolean isSilentActivated() {
        return getBooleanPolicy("SILENT_ACTIVATED", false);
    }
    
    @Override
    public void setSilentActivationEnabled(boolean flag) {
        setBooleanPolicy("SILENT_ACTIVATED", flag);
    }
    
    @Override
    public void setSkipClickedOnce() {
        this.setBooleanPolicy("SKIP_CLICKED", true);
    }
    
    @Override
    public boolean isSkipClickedOnce() {
       return this.getBooleanPolicy("SKIP_CLICKED", false);
    }
    
    @Override
    public void setActivationPreviousDisplayedState(int state) {
        setLongPolicy("ActivationPreviousDisplayedState", state);
    }
    
    @Override
    public int getActivationPreviousDisplayedState() {
        return (int)getLongPolicy("ActivationPreviousDisplayedState", 0L);
    }
    
    /**
     * Stored through the three-argument setStringPolicy with false. Reading goes through the
     * StateManager singleton instead of this object's store.
     */
    @Override
    public void setAppName(String appName) {
        this.setStringPolicy("ApplicationName", appName, false);
    }
    
    @Override
    public String getAppName() {
        return StateManager.getInstance(mContext).getAppName();
    }

    @Override
    public void simPresent(boolean flag) {
        setBooleanPolicy("IsSIMPresent", flag);
    }

    /**
     * Defaults to true, so the first boot with no stored value counts as a boot with a SIM
     * present.
     */
    @Override
    public boolean wasSIMPresentOnLastBoot() {
        return getBooleanPolicy("IsSIMPresent", true);
    }
    
   
}
