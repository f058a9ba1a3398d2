/*
 * Keeps the app's persistent state as a singleton. Named settings live in one private
 * SharedPreferences file, with string values encrypted under an AES key derived from the device
 * id. The same object fronts a DBAdapter database that holds queued commands, location fixes,
 * buddy contacts and SIM boot records. Booleans and longs are stored as strings, so every typed
 * getter and setter ends up in getStringPolicy or setStringPolicy. getInstance builds the key
 * first, then the database adapter, then writes defaults for any missing key. Every database call
 * opens, works and closes the adapter while holding DBAdapter.syncObject.
 */
package com.zenrivio.wsstorage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.AESEncryption;
import com.zenrivio.encryption.EncryptionManager;
import com.zenrivio.resources.R;
import com.ixsarix.commands.LocationData;
import com.ixsarix.core.SntpClient;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Map;
import java.util.Random;
import java.util.Vector;

public class StateManager  {
	/**
	 * Device clock reading taken at the last successful SNTP request. It starts at 0, so the first
	 * call to getCurrentTimeFromServer always falls through to a network request.
	 */
	public long mOldSystemTime = 0;
	/**
	 * Network time computed at that request; it is returned unchanged while the cache window is
	 * open.
	 */
	public long mLastSNTPTime = 0;
	/**
	 * Cache window for SNTP results: 15*60*1000 = 900,000 ms, fifteen minutes.
	 */
	public long mAllowDiff = 15*60*1000;
	/**
	 * Set to the application context by getInstance and resetInstance; getInstanceOnly fills it
	 * with whatever context it receives, and only when it is still null.
	 */
	public Context mContext = null;
	/**
	 * Key shared by every instance. When it is null or empty, because no device id was available,
	 * string values are written and read as plain text.
	 */
	public static String strEncKey = null;
	/**
	 * Device id that the key is derived from; initDefaultPolicies also copies it into PT_IMEI.
	 */
	public static String mDeviceId = null;
	/**
	 * Replaced each time an instance is built; all access goes through blocks synchronized on
	 * DBAdapter.syncObject.
	 */
	public static DBAdapter db;
	/**
	 * Name of the private preferences file that holds every policy key below.
	 */
	public static final String PREFS_APP = "QuaveVexAppConfig";
	public static final String TEMP_PIN = "TempPIN";
	public static final String TEMP_PIN_VALID_TILL = "TempPINValidTill";
	public static final String IMEI = "Imei";
	public static final String ACTIVATED = "Activated";
	public static final String USER_PIN = "UserPIN";
	public static final String POLLING_PENDING = "PollingPending";
	public static final String POLLING_FAIL_COUNTER = "PollingFailCounter";
	public static final String POLLING_NEXT_POLLING = "PollingNextPolling";
	public static final String CLIENT_SEQ_NUM = "ClientSequenceNumber";
	public static final String SERVER_SEQ_NUM = "ServerSequenceNumber";
	public static final String ACTIVATION_CODE = "ActivationCode";
	public static final String ACTIVATION_INSTALL_ID = "ActivationInstallID";
	public static final String ACTIVATION_PROVISIONING_ID = "ActivationProvisioningId";
	public static final String ACTIVATION_TEMP_PROVISIONING_ID = "ActivationTempProvisioningId";
	public static final String ACTIVATION_USE_ACT_CODE = "ActivationRequestActivationCode";
	public static final String ACTIVATION_DIALOG_POPUP = "ActivationDialogPopup";
	public static final String ACTIVATION_DIALOG_MSG = "ActivationDialogMsg";
	public static final String ACTIVATION_NUMBER = "ActivationNumber";
	public static final String ACTIVATION_COUNTRY_CODE = "ActivationCountry";
	public static final String ACTIVATION_MCC_COUNTRY_CODE = "ActivationMCC";
	public static final String ACTIVATION_UCS = "ActivationUCS";
	public static final String ACTIVATION_AUTO_VERFICATION = "ActivationAutoVerfication";
	public static final String ACTIVATION_AUTO_VERIFICATION_EMAIL_SCREEN_TEXT = "ActivationAutoVerificationEmailScreenText";
	public static final String ACTIVATION_PREVIOUS_DISPLAYED_STATE = "ActivationPreviousDisplayedState";
	public static final String ALARM_ON_LOCK = "AlarmOnLock";
	public static final String LOCATION_ON_LOCK = "LocationOnLock";	
	public static final String AIRPLANE_LOCK = "AirplaneLock";
	public static final String STORED_SMS = "StoredSms";
	public static final String LATEST_CONTACT_ID = "LatestContactID";
	public static final String VERSION_CODE = "VersionCode";
	public static final String APP_NAME = "ApplicationName";
	public static final String ASYNC_KEY_EXCHANGE_DONE = "AsyncKeyExchangeDone";
	public static final String USER_EMAIL = "UserEmail";
	public static final String MASTER_PIN = "MasterPIN";	
	public static final String CURRENT_SIM = "CurrentSIM";
	public static final String OWNER_NAME = "OwnerName";	
	public static final String EBIZ_ACCOUNT_ID = "EBIZ_ACCOUNT_ID";
	public static final String ACTIVATION_DEVICE_NICKNAME = "ActivationDeviceNickName";
	public static final String MIGRATION_REQUIRED = "MIGRATION_REQUIRED";
	
	public static final String LOOPBACK_MESSAGE_HAS_SHOWN = "LoopbackMessageHasShown";	
	
	public static final String ISP_USER_EMAIL_HASH = "ISPUserEmailHash";
	
	public static final String DYNAMIC_BRANDING_DONE = "DynamicBrandingDone";
	
	public static final String SHOW_WARNING_GPS = "ShowWarningGps";
	public static final String SHOW_WARNING_INACTIVITY_LOCK = "ShowWarningInactivityLock";
	public static final String SHOW_WARNING_FREE = "ShowWarningFree";
	public static final String SHOW_WARNING_TRIAL = "ShowWarningTrial";
	public static final String SHOW_WARNING_UPA = "ShowWarningUpa";
	public static final String SHOW_WARNING_AUTOBACKUP = "ShowWarningAutobackup";
	public static final String SHOW_WARNING_DEVICE_ADMIN = "ShowWarningDeviceAdmin";
	public static final String SHOW_WARNING_REGISTER_C2DM = "ShowWarningRegisterC2DM";
	public static final String SHOW_WARNING_UPDATED_APP = "ShowWarningUpdatedApp";
	
	public static final String WIPE_IN_PROGRESS = "Wipe_In_Progress";

	public static final String NORMAL_IMSI_USED = "NormalIMSIUsed";
	public static final String SKIP_CLICKED = "SKIP_CLICKED";

	public static final String CLU_UPDATE_URL = "CLUUpdatedURL";
	
	public static final String IS_TABLET = "IsTablet";
	
	public static final String CLU_NEXT_CHECK_TIME = "CLUNextCheckTime";
	public static final String CLU_IS_UPDATED_FLAG = "CLUUpdatedFlag";
	public static final String IS_EMAIL_USERNAME = "IsEmailUsername";
	
	public static final String SHOW_WHATS_NEW = "ShowWhatsNew";
	public static final String SHOW_UPA_PROMPT = "ShowUPAPrompt";	
	
	public static final String ACENTER_NOTIFICATION_SHOW_TIME = "ACenterNotificationShowTime";
	
	public static final String C2DM_TOKEN = "C2dmToken";
	public static final String C2DM_EMAIL = "C2dmEmail";
	
	public static final String SHOW_WARNING_VSM = "ShowWarningVSM";
	public static final String GCM_MIGRATION_REQUIRED = "GCM_MIGRATION_REQUIRED";
	
	/**
	 * Stored without encryption. Its absence tells initDefaultPolicies that values written before
	 * a key existed still need encrypting.
	 */
	public static final String PT_IMEI = "PTImei";
	
	public static final String ACTIVATION_HAS_IXSARIX_ACCOUNT = "ActivationHasIxsaRixAccount";
	public static final String ACTIVATION_HAS_MCAFEE_ACCOUNT = "ActivationHasMcAfeeAccount";
	public static final String ACTIVATION_MCAFEE_EMAIL = "ActivationMcAfeeEmail";
	public static final String ACTIVATION_PHONE_EMAIL = "ActivationPhoneEmail";
	public static final String ACTIVATION_HAS_ANOTHER_MCAFEE_ACCOUNT = "ActivationHasAnotherMcAfeeAccount";
	public static final String ACTIVATION_IS_DUMMY_MCAFEE_ACCOUNT = "ActivationIsDummyMcAfeeAccount";
	public static final String ACTIVATION_IS_MAA_SUBSCRIBER = "isMAASubscriber";
	public static final String ACTIVATION_IS_EULA_ACCEPTED = "isEULAAccepted";
	public static final String ACTIVATION_IS_SUBSCRIPTION_INFO_AVAILABLE = "isSubscriptionInformationAvailable";
	public static final String ACTIVATION_DISPLAY_OEM_WELCOME_SCREEN = "ActivationDisplayOEMWelcomeScreen";
	
	public static final String ACTIVATION_ENABLE_PIN_FEATURES = "ActivationEnablePINFeatures";
	
	//Subscription flags
	public final static String SUBSCRIPTION_START_TIME = "SubscriptionStartTime";
	public static final String SUBSCRIPTION_CHECK_TIME = "SubscriptionCheckTime";
	public static final String SUBSCRIPTION_EXPIRY_TIME = "SubscriptionExpiryTime";
	public final static String SUBSCRIPTION_TRIAL_AT_EXPIRY = "SubscriptionTrialAtExpiry";
	public final static String PAYMENT_NOTIFICATION_EXPIRY1 = "PaymentNotificationExpiry1";
	public final static String PAYMENT_NOTIFICATION_EXPIRY2 = "PaymentNotificationExpiry2";
	public final static String PAYMENT_NOTIFICATION_TRIAL = "PaymentNotificationTrial";
	public static final String SHOW_ICBS_UPGRADE_PROGRESS_DIALOG = "ShowIcbsUpgradeProgressDialog";
	public static final String ICBS_UPGRADE_REQUIRED = "icbsupgraderequired";
	public static final String IS_SIM_PRESENT = "IsSIMPresent";
	
	public final static String MCC_NUMBER = "MCC";
	
	public static final String SILENT_ACTIVATED = "SILENT_ACTIVATED";
		
	static private StateManager mInstance = null;
	
	/**
	 * Logs each frame of the calling thread's stack at debug level, so the log shows which path
	 * created an instance.
	 */
	public StateManager() {
		for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
			Tracer.d("StateManager", "Class " + ste.getClassName() + " Method " + ste.getMethodName() + " line number "+ ste.getLineNumber());
		}
	}
	
	/*
	 * Constants that are used to index the array contained within a NameValues object
	 */
	public static final int NAMEVALUE_INDEX_NAME = 0;
	/**
	 * Indexes into the values array built by getBuddyNumbers, where slot 0 is the name, 1 the
	 * number and 2 the extra info.
	 */
	public static final int NAMEVALUE_INDEX_NUMBER = 1;
	
	/**
	 * Decodes with Base64.DEFAULT and builds the string in the platform default charset; malformed
	 * input makes Base64.decode throw IllegalArgumentException.
	 */
	private static String decodeBase64String(String lBase64) {
		byte[] b = Base64.decode(lBase64.getBytes(), Base64.DEFAULT); 
		return new String(b.clone());
	}
	
	/* Initialize default preferences. 
	 * In order to make sure preference exists in the config file,
	 * We should move the preference initialization in this function
	 */
	private void initDefaultPolicies()
	{
		// Order matters here. Existing plain values are encrypted first, then PT_IMEI is written
		// as the done marker, and only then are defaults added. This way the defaults written
		// below are encrypted exactly once and are not caught again by the migration pass.
		Tracer.d("StateManager", "init stateManager");
		SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
		
		// checking if the encryption key is created for the first time, and we have any imei already stored in the prefs
		if (!prefs.contains(PT_IMEI) && prefs.contains(IMEI) && strEncKey != null && strEncKey.length()>0)
			encryptExistingPolicies();
		
		// Runs as soon as a key exists, so on later starts PT_IMEI is present and neither the
		// migration nor this write repeats.
		if (strEncKey != null && strEncKey.length()>0 && !prefs.contains(PT_IMEI))
			setIMEI(mDeviceId);
		
		// All defaults go into one editor that is committed at the end. prefs.contains still reads
		// the state from before this batch. Each write uses the encrypting editor overload, so
		// non-empty defaults are encrypted while empty strings stay empty.
		SharedPreferences.Editor editor = prefs.edit();
		if(!prefs.contains(ALARM_ON_LOCK))
			setBooleanPolicy(editor,ALARM_ON_LOCK, false);
		
		// Defaults to true here, although getLocationOnLockPolicy falls back to false if the key
		// is ever missing.
		if(!prefs.contains(LOCATION_ON_LOCK))
			setBooleanPolicy(editor,LOCATION_ON_LOCK,true);
		
		if(!prefs.contains(AIRPLANE_LOCK))
			setBooleanPolicy(editor,AIRPLANE_LOCK, false);
		
		if(!prefs.contains(ACTIVATED))
			setBooleanPolicy(editor, ACTIVATED,false);
		
		if(!prefs.contains(USER_PIN))
			setStringPolicy(editor,USER_PIN,"");
		
		if(!prefs.contains(TEMP_PIN))
			setStringPolicy(editor,TEMP_PIN, "");
		
		if(!prefs.contains(ISP_USER_EMAIL_HASH))
			setStringPolicy(editor,ISP_USER_EMAIL_HASH,"");

		if(!prefs.contains(CURRENT_SIM))
			setStringPolicy(editor,CURRENT_SIM,"");
		
		if(!prefs.contains(OWNER_NAME))
			setStringPolicy(editor,OWNER_NAME,"");
		
		// Sequence numbers start at 0, so the first getClientSeqNumber call hands out 0.
		if(!prefs.contains(CLIENT_SEQ_NUM))
			setLongPolicy(editor,CLIENT_SEQ_NUM,0);

		if(!prefs.contains(SERVER_SEQ_NUM))
			setLongPolicy(editor,SERVER_SEQ_NUM,0);

		if(!prefs.contains(ACTIVATION_NUMBER))
			setStringPolicy(editor,ACTIVATION_NUMBER, "");
		
		if(!prefs.contains(ACTIVATION_COUNTRY_CODE))
			setStringPolicy(editor,ACTIVATION_COUNTRY_CODE, "");

		if (!prefs.contains(VERSION_CODE))
			setStringPolicy(editor, VERSION_CODE, "");

		if (!prefs.contains(ASYNC_KEY_EXCHANGE_DONE))
			setBooleanPolicy(editor, ASYNC_KEY_EXCHANGE_DONE, false);
		
		if (!prefs.contains(SHOW_WHATS_NEW))
			setBooleanPolicy(editor, SHOW_WHATS_NEW, false);
		
		if (!prefs.contains(SHOW_UPA_PROMPT))
			setBooleanPolicy(editor, SHOW_UPA_PROMPT, true);
		
		if(!prefs.contains(ACENTER_NOTIFICATION_SHOW_TIME))
			setLongPolicy(editor, ACENTER_NOTIFICATION_SHOW_TIME, 0L);

		if(!prefs.contains(MIGRATION_REQUIRED))
			setBooleanPolicy(editor, MIGRATION_REQUIRED, false);
		
		if (!prefs.contains(SHOW_WARNING_GPS))
			setBooleanPolicy(editor, SHOW_WARNING_GPS, true);
		
		if (!prefs.contains(SHOW_WARNING_INACTIVITY_LOCK))
			setBooleanPolicy(editor, SHOW_WARNING_INACTIVITY_LOCK, true);
		
		if (!prefs.contains(SHOW_WARNING_TRIAL))
			setBooleanPolicy(editor, SHOW_WARNING_TRIAL, true);
		
		if (!prefs.contains(SHOW_WARNING_FREE))
			setBooleanPolicy(editor, SHOW_WARNING_FREE, true);
		
		if (!prefs.contains(SHOW_WARNING_UPA))
			setBooleanPolicy(editor, SHOW_WARNING_UPA, true);
		
		if (!prefs.contains(SHOW_WARNING_AUTOBACKUP))
			setBooleanPolicy(editor, SHOW_WARNING_AUTOBACKUP, true);
		
		if (!prefs.contains(SHOW_WARNING_DEVICE_ADMIN))
			setBooleanPolicy(editor, SHOW_WARNING_DEVICE_ADMIN, true);
		
		if (!prefs.contains(SHOW_WARNING_REGISTER_C2DM))
			setBooleanPolicy(editor, SHOW_WARNING_REGISTER_C2DM, true);
		
		if (!prefs.contains(SHOW_WARNING_UPDATED_APP))
			setBooleanPolicy(editor, SHOW_WARNING_UPDATED_APP, true);
		
		if (!prefs.contains(SHOW_WARNING_VSM))
			setBooleanPolicy(editor, SHOW_WARNING_VSM, true);

		if (!prefs.contains(CLU_IS_UPDATED_FLAG)) {
			setBooleanPolicy(editor, CLU_IS_UPDATED_FLAG, true);
		}
		if (!prefs.contains(CLU_UPDATE_URL)) {
			setStringPolicy(editor, CLU_UPDATE_URL, "");
		}
				
		if (!prefs.contains(IS_TABLET)) {
			setBooleanPolicy(editor, IS_TABLET, false);
		}
		if (!prefs.contains(IS_EMAIL_USERNAME))
			setBooleanPolicy(editor, IS_EMAIL_USERNAME, false);
		
		// polling related preferences
		if (!prefs.contains(POLLING_PENDING)) {
			setBooleanPolicy(editor, POLLING_PENDING, false);
		}
		if (!prefs.contains(POLLING_FAIL_COUNTER)) {
			setLongPolicy(editor, POLLING_FAIL_COUNTER, 0L);
		}
		
		if (!prefs.contains(POLLING_NEXT_POLLING)) {
			setLongPolicy(editor, POLLING_NEXT_POLLING, 0L);
		}

		if(!prefs.contains(LATEST_CONTACT_ID))
			setLongPolicy(editor,LATEST_CONTACT_ID,0L);
		
		// Stored plain because getAppName reads it back with getNonEncStringPolicy.
		if(!prefs.contains(APP_NAME))
			setStringPolicyWithoutEncrypt(editor, APP_NAME, mContext.getString(R.string.app_name));
		
		if(!prefs.contains(MASTER_PIN))
			setStringPolicy(editor, MASTER_PIN, "");
		
		if(!prefs.contains(USER_EMAIL))
			setStringPolicy(editor, USER_EMAIL, "");
		
		if(!prefs.contains(TEMP_PIN_VALID_TILL))
			setLongPolicy(editor,TEMP_PIN_VALID_TILL,0L);
		
		if(!prefs.contains(STORED_SMS))
			setStringPolicy(editor,STORED_SMS,"");
		
		if(!prefs.contains(SUBSCRIPTION_EXPIRY_TIME))
			setLongPolicy(editor,SUBSCRIPTION_EXPIRY_TIME,0L);
		
		if(!prefs.contains(IS_TABLET))
			setBooleanPolicy(editor, IS_TABLET, false);
		
		if(!prefs.contains(C2DM_TOKEN))
			setStringPolicy(editor,C2DM_TOKEN,"");
		
		if(!prefs.contains(WIPE_IN_PROGRESS))
			setBooleanPolicy(editor,WIPE_IN_PROGRESS,false);
		
		// commit writes synchronously, so the defaults are on disk before getInstance returns.
		editor.commit();
		Tracer.d("StateManager", "init stateManager finished");
	}
	
	/**
	 * Encrypts the database contents first, then rewrites every preference through the encrypting
	 * setters. SharedPreferences offers no type query, so each key is tried as a String, then a
	 * boolean, then a long, moving on each time the getter throws ClassCastException. Booleans and
	 * longs come back as encrypted strings; a value of any other type is only logged.
	 */
	private void encryptExistingPolicies() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.encryptAll();
			db.close();
		} 
		SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
		Map<String, ?> preferences = prefs.getAll();
		for(String key : preferences.keySet()) {
			try {
				setStringPolicy(key, prefs.getString(key, ""));
			}
			catch(ClassCastException ex) {
				try {
					setBooleanPolicy(key, prefs.getBoolean(key, false));
				}
				catch(ClassCastException ex2) {
					try {
						setLongPolicy(key, prefs.getLong(key, 0));
					} catch (ClassCastException ex3) {
						Tracer.e("StateManager", "Error in encrypting key " + key, ex3);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the singleton on the first call. The application context is kept so that no activity
	 * is retained. generateKey runs before initDefaultPolicies because the defaults are encrypted
	 * with its key. On later calls a missing key is retried, and once the device id becomes
	 * available the defaults pass runs again, which can also run the encryption migration.
	 */
	static public synchronized StateManager getInstance(Context context) {
		
		if (mInstance == null) {
			Tracer.d("StateManager", " mInstance is null"); 
			mInstance = new StateManager();
			mInstance.mContext = context.getApplicationContext();
			mInstance.generateKey();			
			db = new DBAdapter(mInstance.mContext);
			mInstance.initDefaultPolicies();
			
		} else {
			
			if (strEncKey == null || strEncKey.length() == 0) {
				mInstance.generateKey();
				if (strEncKey != null && strEncKey.length()>0) {
					mInstance.initDefaultPolicies();
				}
			}
			// Later calls keep the first context. This only fills a null context, and with the
			// context as given rather than its application context.
			if (mInstance.mContext == null)
				mInstance.mContext = context;
		}
		
		return mInstance;
	}
	
	/**
	 * This returns the instance of StatManager without doing any initialization
	 */
	static public StateManager getInstanceOnly(Context context) {		
		// Returns null before any getInstance call or after setInstanceToNull; it never generates
		// a key or creates the adapter.
		if (mInstance != null) {
			if (mInstance.mContext == null)
				mInstance.mContext = context;
		}
		return mInstance;
	}
	
	/**
	 * Builds a complete new instance before publishing it, so a failure leaves mInstance as it
	 * was. The shared key and db, however, are replaced as each step runs. Exceptions are dropped
	 * without logging.
	 */
	static public void resetInstance(Context context) {
		try {
			StateManager temp = new StateManager();
			temp.mContext = context.getApplicationContext();
			temp.generateKey();
			db = new DBAdapter(temp.mContext);
			temp.initDefaultPolicies();
			mInstance = temp;
		} catch(Exception ex) {
		}
	}
	
	/**
	 * The next getInstance call then rebuilds the key, the adapter and the defaults.
	 */
	static public void setInstanceToNull() {
		mInstance = null;
	}
	
	public void setWipeInProgress(boolean mFlag) {
		setBooleanPolicy(WIPE_IN_PROGRESS,mFlag);
	}
	
	public boolean isWipeInProgress() {
		return getBooleanPolicy(WIPE_IN_PROGRESS,false);
	}
	
	/**
	 * A six-character PIN is hashed with SHA1 before it is stored and sent. Any other length,
	 * including empty, is stored and sent exactly as given. Either way setStringPolicy then
	 * AES-encrypts the stored string when a key exists.
	 */
	public void setUserPIN (String pin) {
		if(pin.length() == 6)
		{
			setStringPolicy(USER_PIN, EncryptionManager.SHA1(pin));
			CommonPhoneUtils.sendDatatToUPA(mContext, "pin:", EncryptionManager.SHA1(pin));
		}
		else
		{
			setStringPolicy(USER_PIN,pin);
			CommonPhoneUtils.sendDatatToUPA(mContext, "pin:", pin);
		}
	}
	
	public void SetBrandingID(String brandingID) {
		setStringPolicy("branding_id", brandingID);
	}
	
	public void setCurrentSIM(String IMSI) {
		setStringPolicy(CURRENT_SIM, IMSI);
	}
	
	public String getCurrentSIM() {
		return getStringPolicy(CURRENT_SIM, "");
	}
	
	public void setActivationPreviousDisplayedState(int state) {
		// The int is stored as a long string and narrowed back to int by the getter.
		setLongPolicy(ACTIVATION_PREVIOUS_DISPLAYED_STATE, state);
	}
	
	public int getActivationPreviousDisplayedState() {
		return (int) getLongPolicy(ACTIVATION_PREVIOUS_DISPLAYED_STATE, 0);
	}
	
	/**
	 * Written with bEncrypted false, matching the plain read in getAppName.
	 */
	public void setAppName(String name) {
		setStringPolicy(APP_NAME, name, false);
	}
	
	public String getAppName() {
		// Falls back to the app_name resource when the stored name is empty or missing.
		String mAppName = getNonEncStringPolicy(APP_NAME, "");
		return TextUtils.isEmpty(mAppName) ? mContext.getString(R.string.app_name) : mAppName;
	}
	
	public String getBrandingID() {
		return getStringPolicy("branding_id", "");
	}   
	
	public String getISPUserEmailHash() {
		return getStringPolicy(ISP_USER_EMAIL_HASH,"");
	}

	public void setISPUserEmailHash(String hash) {
		setStringPolicy(ISP_USER_EMAIL_HASH,hash);
	}

	/**
	 * The key is mixed with the device id into one hex digit per character, and AES takes 32, 48 or
	 * 64 of them: the placeholder has 32.
	 */
	private static final String CLIENT_PRIVATE_KEY = "CLIENT_KEY_PLACEHOLDER_PADDED_32";
	/**
	 * With no device id the key is cleared. All later reads and writes then use plain text until a
	 * later getInstance call gets a key here.
	 */
	public void generateKey() {
		mDeviceId = DeviceIdUtils.getDeviceId(mContext);
		// check for deviceId is null or empty, as the device id may be unavailable
		if(mDeviceId != null && mDeviceId.length() != 0)
		{			
			strEncKey = DeviceIdUtils.getKeyUsingIMEI(CLIENT_PRIVATE_KEY, mDeviceId, mContext);
		}
		else
		{
			strEncKey = null;
		}
	}
	
	public String getKey() {
		return strEncKey;
	}
	
    /**
     * Read raw because setIMEI writes PT_IMEI without encryption.
     */
    public String getStoredIMEI() {
    	return getStringPolicyWithoutDecrypt(PT_IMEI,"");
    }
    
    public void setIMEI(String imei) {
    	Tracer.d("StateManager", "Setting IMEI " + imei);
    	setStringPolicyWithoutEncrypt(PT_IMEI,imei);
    }
    
    /**
     * Needs both the EWS component to be enabled and the stored flag, which defaults to true when
     * never set; areRegistrationPINFeaturesEnabled checks only the flag.
     */
    public boolean arePINFeaturesEnabled() {
    	return (MSSComponentConfig.EWS.isEnabled(mContext) && getBooleanPolicy(ACTIVATION_ENABLE_PIN_FEATURES, true));
    }
    
    public boolean areRegistrationPINFeaturesEnabled() {
    	return getBooleanPolicy(ACTIVATION_ENABLE_PIN_FEATURES, true);
    }
    
    public void setPINFeaturesEnabled(boolean enabled) {
    	setBooleanPolicy(ACTIVATION_ENABLE_PIN_FEATURES, enabled);
    }
    
    /**
     * Overwrites the stored device id with a fixed value, so getStoredIMEI no longer returns the
     * current device id.
     */
    public void screwUpTheSettings() {
    	setStringPolicyWithoutEncrypt(PT_IMEI,"WRONGVALUE");
    }  
    
	/**
	 * Deletes by the given id through the same DBAdapter.deleteCommand call that
	 * deleteCommand(String) uses.
	 */
	public void deleteCommandURL(String remoteMessageID) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteCommand(remoteMessageID);
			db.close();
		}
	}
	
	//Check if Queue is empty only
    public boolean isCommandQueueEmpty() {
    	// Like every database method here, it takes DBAdapter.syncObject, opens, works and closes,
    	// so one caller cannot close a connection another caller is still using.
    	synchronized (DBAdapter.syncObject) {
	    	db.open();
	        Cursor dbCursor = db.getAllCommands();        
	        // A null cursor is treated as an empty queue.
	        if(dbCursor == null)
	        {
	        	db.close();
	    		return true;
	        }
	        boolean isEmpty = true;
	        // moveToFirst returns false when the result has no rows, so a single row is enough to
	        // report non-empty.
	        if (dbCursor.moveToFirst()) {
	        	isEmpty = false;
	        }
	        dbCursor.close();
			db.close();
			return isEmpty;
    	}
    }
	
    public long getLatestContactID() {
    	// The -1 default applies only when the key is missing; initDefaultPolicies writes 0.
    	return getLongPolicy(LATEST_CONTACT_ID, -1);
    }
    
    public void setLatestContantID(int id) {
    	setLongPolicy(LATEST_CONTACT_ID, id);
    }
    
    /**
     * Collects the command text from column 1 of each row, in cursor order. It returns an empty
     * vector when there are no rows or no cursor.
     */
    public Vector<String> getCommandQueue() {
    	synchronized (DBAdapter.syncObject) {
	    	db.open();
	    	Vector<String> s = new Vector<String>();
	        Cursor dbCursor = db.getAllCommands();        
	        if(dbCursor == null)
	        {
	        	Tracer.d("StateManager", "dbCursor = " + dbCursor);
	        	db.close();
	        	return s;
	        }
	        
	        if (dbCursor.moveToFirst()) {
	            while (dbCursor.isAfterLast() == false) {
	            	String command = dbCursor.getString(1);
	            	s.add(command);
	                dbCursor.moveToNext();
	            }
	        }
	        dbCursor.close();
			db.close();
			
			return s;
    	}
    }
    
	public void addCommand(String Message) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.insertCommand(Message);
			db.close();
		}
	}
	
	public void deleteCommand(String command){
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteCommand(command);
			db.close();
		}
	}
	public void deleteAllCommand(){
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteAllCommand();
			db.close();
		}
	}
	
	/**
	 * DBAdapter takes accuracy and time first and longitude before latitude, so the arguments are
	 * reordered here to match its signature.
	 */
	public void addLocationData(String latitude, String longitude, String accuracy, String time, String source, String address) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.addLocationData(accuracy, time, longitude, latitude, source, address);
			db.close();
		}
	}
	
	/**
	 * Columns 0 to 5 go to LocationData in cursor order. The capacity of 5 only presizes the
	 * vector and does not limit the row count.
	 */
	public Vector<LocationData> getLocationData() {
		Vector<LocationData> locations = new Vector<LocationData>(5);
		synchronized (DBAdapter.syncObject) {
			db.open();
			Cursor dbCursor = db.getLocationData();
			if (dbCursor == null) {
				db.close();
				return locations;
			}
			if (dbCursor.moveToFirst()) {
				while (dbCursor.isAfterLast() == false) {
					locations.add(new LocationData(dbCursor.getString(0), dbCursor.getString(1),
							dbCursor.getString(2), dbCursor.getString(3), dbCursor.getString(4),
							dbCursor.getString(5)));
					dbCursor.moveToNext();
				}
			}
			dbCursor.close();
			db.close();
			return locations;
		}
	}
	
	public void removeAllLocationData() {
		Tracer.d("StateManager", "Remove all location data");
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.removeAllLocationData();
			db.close();
		}
	}
	
	/**
	 * Each row gives the key, the encrypted number, the encrypted name and extra info in columns 0
	 * to 3. Number and name are decrypted only when a key exists and the value is non-empty. If
	 * decryption throws, the number stays as stored and the name keeps whatever it held at that
	 * point.
	 */
	public Vector<NameValues> getBuddyNumbers() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			Cursor dbCursor = db.getAllBuddyNumbers();
			Vector<NameValues> buddies = new Vector<NameValues>();
			if (dbCursor == null) {
				db.close();
				return buddies;
			}
			if (dbCursor.moveToFirst()) {
				while (dbCursor.isAfterLast() == false) {
					String buddyKey = dbCursor.getString(0);
					String number = dbCursor.getString(1);
					String name = dbCursor.getString(2);
					String decryptedNumber = number;
					if (strEncKey != null && strEncKey.length() > 0) {
						// number and name are stored encrypted
						try {
							if (number != null && number.length() > 0)
								decryptedNumber = AESEncryption.CBCBase64DecodeAndDecryptString(number, strEncKey);
							if (name != null && name.length() > 0)
								name = AESEncryption.CBCBase64DecodeAndDecryptString(name, strEncKey);
						} catch (Exception e) {
							Tracer.e("StateManager", "Error in decrypting buddies " + number + " and " + name, e);
						}
					}
					String extraInfo = dbCursor.getString(3);
					buddies.add(new NameValues(buddyKey, new String[] { name, decryptedNumber, extraInfo }));
					dbCursor.moveToNext();
				}
			}
			dbCursor.close();
			db.close();
			return buddies;
		}
	}
	
	/**
	 * Joins buddy labels with the localized comma text, using the or or and text before the last
	 * entry when joinLast is set. For buddies A, B, C with joinLast and useOr, the result is A,
	 * comma, B, or-text, C; with joinLast false every separator is the comma text. A blank name,
	 * or one equal to anonymous in any case, is replaced by the number minus its last two
	 * characters plus the anonymous text: 5551234 gives 55512 followed by that text.
	 */
	public String getBuddyNamesAsString(boolean joinLast, boolean useOr) {
		String orText = mContext.getString(R.string.ws_buddies_or);
		String andText = mContext.getString(R.string.ws_buddies_and);
		String commaText = mContext.getString(R.string.ws_buddies_comma);
		String anonymousText = mContext.getString(R.string.ws_buddies_anonymous);
		Vector<NameValues> buddies = getBuddyNumbers();
		StringBuilder builder = new StringBuilder();
		int size = buddies.size();
		for (int i = 0; i < size; i++) {
			NameValues buddy = buddies.elementAt(i);
			String name = buddy.getValue(NAMEVALUE_INDEX_NAME);
			String number = buddy.getValue(NAMEVALUE_INDEX_NUMBER);
			if (i != 0) {
				if (i == size - 1 && joinLast) {
					builder.append(useOr ? orText : andText);
				} else {
					builder.append(commaText);
				}
			}
			if (name.length() != 0 && name.toLowerCase().compareTo("anonymous") != 0) {
				builder.append(name);
			} else {
				// no usable name: show the number without its last two characters
				builder.append(number.substring(0, number.length() - 2)).append(anonymousText);
			}
		}
		return builder.toString();
	}
	
	/**
	 * Uses the same separator rules as getBuddyNamesAsString but always shows the decrypted
	 * numbers. No buddies gives an empty string.
	 */
	public String getBuddyNumersAsString(boolean joinLast, boolean useOr) {
		String orText = mContext.getString(R.string.ws_buddies_or);
		String andText = mContext.getString(R.string.ws_buddies_and);
		String commaText = mContext.getString(R.string.ws_buddies_comma);
		Vector<NameValues> buddies = getBuddyNumbers();
		StringBuilder builder = new StringBuilder();
		int size = buddies.size();
		for (int i = 0; i < size; i++) {
			String number = buddies.elementAt(i).getValue(NAMEVALUE_INDEX_NUMBER);
			if (i != 0) {
				if (i == size - 1 && joinLast) {
					builder.append(useOr ? orText : andText);
				} else {
					builder.append(commaText);
				}
			}
			builder.append(number);
		}
		return builder.toString();
	}
	
	public void simPresent(boolean isPresent) {
		setBooleanPolicy(IS_SIM_PRESENT, isPresent);
	}
	
	/**
	 * Defaults to true when nothing was ever recorded.
	 */
	public boolean wasSIMPresentOnLastBoot() {
		return getBooleanPolicy(IS_SIM_PRESENT, true);
	}
	
	/**
	 * IMSIs shorter than two characters are ignored. The current boot count is kept and only the
	 * safe flag is set.
	 */
	public void addSafeSIM(String imsi) {
		if (imsi.length() < 2)
			return;
		synchronized (DBAdapter.syncObject) {
			db.open();
			int count = db.getSimBootCount(imsi);
			Tracer.d("StateManager", "boot count = " + count + " Adding SIM - " + imsi + " as safe sim");
			db.updateSimIMSI(imsi, count, true);
			db.close();
		}
	}
	
	public boolean isNormalIMSIUsed(){
		return getBooleanPolicy(NORMAL_IMSI_USED,false);
	}
	
	public void setNormalIMSIUsed(){
		setBooleanPolicy(NORMAL_IMSI_USED,true);
	}	
	
	/**
	 * Adds one boot to the count and carries over the existing safe flag.
	 */
	public void incrementBootCountForSim(String imsi) {
		Tracer.d("StateManager", "incrementBootCountForSim for " + imsi);
		if (imsi.length() < 2)
			return;
		Tracer.d("StateManager", "Adding IMSI - " + imsi);
		synchronized (DBAdapter.syncObject) {
			db.open();
			int count = db.getSimBootCount(imsi);
			db.updateSimIMSI(imsi, count + 1, db.isSafeSimIMSI(imsi));
			db.close();
		}
	}
	/**
	 * Lowers the count by one but never below zero, and keeps the safe flag.
	 */
	public void decrementBootCountForSim(String imsi) {
		Tracer.d("StateManager", "incrementBootCountForSim for " + imsi);
		if (imsi.length() < 2)
			return;
		Tracer.d("StateManager", "Adding IMSI - " + imsi);
		synchronized (DBAdapter.syncObject) {
			db.open();
			int count = db.getSimBootCount(imsi);
			if (count != 0)
				count--;
			db.updateSimIMSI(imsi, count, db.isSafeSimIMSI(imsi));
			db.close();
		}
	}
	
	/**
	 * Short IMSIs are never safe. A SIM whose count reaches 4 returns true and has the flag
	 * stored, so later calls find it already safe; a count of 3 still returns false.
	 */
	public boolean isSafeSimIMSI(String imsi) {
		boolean bRet = true;
		if (imsi.length() < 2)
			return false;
		
		synchronized (DBAdapter.syncObject) {
			db.open();
			bRet = db.isSafeSimIMSI(imsi);
			if (!bRet) {
				// A sim seen on more than 3 boots is treated as safe sim
				int count = db.getSimBootCount(imsi);
				if (count > 3) {
					Tracer.d("StateManager", "boot count = " + count + " Setting SIM - " + imsi + " as safe sim");
					db.updateSimIMSI(imsi, count, true);
					bRet = true;
				}
			}
			db.close();
		}
		
		return bRet;
	}
	
	/**
	 * Stored under literal key names rather than constants; both BackGroundReg and retryReg
	 * default to false.
	 */
	public boolean isBackgroundReg(){
		return getBooleanPolicy("BackGroundReg",false);
	}
	
	public void setBackgroundReg(boolean reg){
		setBooleanPolicy("BackGroundReg",reg);
	}
	
	public boolean isRetryReg(){
		return getBooleanPolicy("retryReg",false);
	}
	
	public void setRetryReg(boolean retry){
		setBooleanPolicy("retryReg",retry);
	}

	public boolean isDynamicBrandingDone(){
		return getBooleanPolicy(DYNAMIC_BRANDING_DONE,false);
	}
	
	public void setDynamicBrandingDone(boolean state){
		setBooleanPolicy(DYNAMIC_BRANDING_DONE,state);	
	}
	
	public boolean isActivated(){
		return getBooleanPolicy(ACTIVATED,false);
	}
	
	public void setActivated(boolean actFlag) {
		setBooleanPolicy(ACTIVATED,actFlag);
	}
	
	public boolean isSilentActivated() {
		return getBooleanPolicy(SILENT_ACTIVATED, false);
	}
	
	public void setSilentActivationEnabled(boolean enabled) {
		setBooleanPolicy(SILENT_ACTIVATED, enabled);
	}
	
	public String getUserPIN() {
		return getStringPolicy(USER_PIN, "");
	}
	
	public String getMasterPIN() {
		return getStringPolicy(MASTER_PIN, "");
	}

	public void setUserName(String name) {
		setStringPolicy(OWNER_NAME,name);
	}
	
	public void setDeviceNickname(String dName) {
		setStringPolicy(ACTIVATION_DEVICE_NICKNAME,dName);
	}
	
	public String getDeviceNickname() {
		return getStringPolicy(ACTIVATION_DEVICE_NICKNAME, "");
	}
	
	public String getUserName() {
		return getStringPolicy(OWNER_NAME, "");
	}
	
	public String getUserEmail() {
		return getStringPolicy(USER_EMAIL, "");
	}
	
	public String getActivationInstallID() {
		return getStringPolicy(ACTIVATION_INSTALL_ID,"");
	}

	public String getProvisioningId() {
		return getStringPolicy(ACTIVATION_PROVISIONING_ID,"");
	}

	public String getActivationPhoneNumber() {
		return getStringPolicy(ACTIVATION_NUMBER,"");
	}

	public boolean getAlarmOnLockPolicy() {
		return getBooleanPolicy(ALARM_ON_LOCK,false);
	}
	
	public boolean getLocationOnLockPolicy() {
		return getBooleanPolicy(LOCATION_ON_LOCK,false);
	}
	
	public boolean getAirplaneLockPolicy() {
		return getBooleanPolicy(AIRPLANE_LOCK,false);
	}

	public void setAlarmOnLockPolicy(boolean bAlarm) {
		setBooleanPolicy(ALARM_ON_LOCK,bAlarm);
	}
	
	public void setLocationOnLockPolicy(boolean bLocation) {
		setBooleanPolicy(LOCATION_ON_LOCK,bLocation);
	}
	
	public void setAirplaneLockPolicy(boolean bAirplaneMode) {
		setBooleanPolicy(AIRPLANE_LOCK,bAirplaneMode);
	}

	/**
	 * An empty string counts as no token; initDefaultPolicies and clearToken both write one.
	 * isC2DMRegistered applies the same test.
	 */
	public boolean isC2DMTokenSet() {
		String C2DMToken = getC2DMToken();
		if (C2DMToken == null || C2DMToken.length() == 0) 
			return false;
		return true;
	}
	
	public void updateC2DMToken(String C2DMToken) {
		setStringPolicy(C2DM_TOKEN, C2DMToken);
	}
		
	public String getC2DMToken() {
		return getStringPolicy(C2DM_TOKEN, "");
	}
	
	public void clearToken() {
		updateC2DMToken("");
	}

	public void updateC2DMEmail(String C2DMEmail) {
		setStringPolicy(C2DM_EMAIL, C2DMEmail);
	}
	
	public String getC2DMEmail() {
		return getStringPolicy(C2DM_EMAIL, "");
	}	
	
	public boolean isC2DMRegistered() {
		String C2DMToken = getC2DMToken();
		if (C2DMToken == null) return false;
		
		return (C2DMToken.length() >= 1);
	}
	
	public void setActivationInstallID(String id) {
		setStringPolicy(ACTIVATION_INSTALL_ID, id);
	}

	public void setActivationNumber(String phone) {
		setStringPolicy(ACTIVATION_NUMBER, phone);
	}

	public void setActivationCountryCode(String code) {
		setStringPolicy(ACTIVATION_COUNTRY_CODE, code);
	}

	public void setActivationCode(String Code) {
		setStringPolicy(ACTIVATION_CODE, Code);
	}

	public String getActivationCode() {
		return getStringPolicy(ACTIVATION_CODE, "");
	}
	
	public void setMCC(String mcc) {
		setStringPolicy(MCC_NUMBER, mcc);
	}
	
	public String getMCC() {
		return getStringPolicy(MCC_NUMBER, "");
	}
	
	public void setActivationMCC(String mcc) {
		setStringPolicy(ACTIVATION_MCC_COUNTRY_CODE, mcc);
	}

	public String getActivationMCC() {
		return getStringPolicy(ACTIVATION_MCC_COUNTRY_CODE, "");
	}
	
	public void setActivationUCS(String UCS) {
		setStringPolicy(ACTIVATION_UCS, UCS);
	}
	
	public String getActivationUCS() {
		return getStringPolicy(ACTIVATION_UCS,"7,7,7,7");
	}
	
	public void setAutoVerification(boolean b) {
		setBooleanPolicy(ACTIVATION_AUTO_VERFICATION, b);
	}
	
	public boolean isAutoVerification() {
		// Defaults to true when never set.
		return getBooleanPolicy(ACTIVATION_AUTO_VERFICATION, true);
	}
	
	public void setEmailScreenTitleForAutoVerification(boolean b) {
		setBooleanPolicy(ACTIVATION_AUTO_VERIFICATION_EMAIL_SCREEN_TEXT, b);
	}
	
	public boolean isEmailScreenTitleForAutoVerification() {
		return getBooleanPolicy(ACTIVATION_AUTO_VERIFICATION_EMAIL_SCREEN_TEXT, false);
	}

	public void setActivationDialogMsg(String Msg) {
		setStringPolicy(ACTIVATION_DIALOG_MSG, Msg);
	}

	public void setActivationDialogPopup(boolean b) {
		setBooleanPolicy(ACTIVATION_DIALOG_POPUP, b);
	}

	public String getActivationDialogMsg() {
		return getStringPolicy(ACTIVATION_DIALOG_MSG, "");
	}

	public boolean isActivationDialogPopup() {
		return getBooleanPolicy(ACTIVATION_DIALOG_POPUP, true);
	}

	public String getActivationCountryCode() {
		return getStringPolicy(ACTIVATION_COUNTRY_CODE, "");
	}

	public void setUseActivationCode(boolean UseActivationCode) {
		setBooleanPolicy(ACTIVATION_USE_ACT_CODE, UseActivationCode);
	}
	
	public boolean hasIxsaRixAccount() {
		return getBooleanPolicy(ACTIVATION_HAS_IXSARIX_ACCOUNT, false);
	}
	
	public void setHasIxsaRixAccount(boolean b) {
		setBooleanPolicy(ACTIVATION_HAS_IXSARIX_ACCOUNT, b);
	}
	
	public boolean hasMcAfeeAccount() {
		return getBooleanPolicy(ACTIVATION_HAS_MCAFEE_ACCOUNT, false);
	}
	
	public void setHasMcAfeeAccount(boolean b) {
		setBooleanPolicy(ACTIVATION_HAS_MCAFEE_ACCOUNT, b);
	}	
	
	public boolean hasAnotherMcAfeeAccount() {
		return getBooleanPolicy(ACTIVATION_HAS_ANOTHER_MCAFEE_ACCOUNT, false);
	}
	
	public void setHasAnotherMcAfeeAccount(boolean b) {
		setBooleanPolicy(ACTIVATION_HAS_ANOTHER_MCAFEE_ACCOUNT, b);
	}	
	
	public boolean useActivationCode() {
		return getBooleanPolicy(ACTIVATION_USE_ACT_CODE, false);
	}
	
	public void setPhoneEmail(String email) {
		setStringPolicy(ACTIVATION_PHONE_EMAIL, email);
	}
	
	public String getPhoneEmail() {
		return getStringPolicy(ACTIVATION_PHONE_EMAIL, "");
	}
	
	public void setMcAfeeAccountEmail(String email) {
		setStringPolicy(ACTIVATION_MCAFEE_EMAIL, email);
	}
	
	public String getMcAfeeAccountEmail() {
		return getStringPolicy(ACTIVATION_MCAFEE_EMAIL, "");
	}
	
	public boolean isDummyMcAfeeAccount() {
		return getBooleanPolicy(ACTIVATION_IS_DUMMY_MCAFEE_ACCOUNT, false);
	}
	
	public void setIsDummyMcAfeeAccount(boolean b) {
		setBooleanPolicy(ACTIVATION_IS_DUMMY_MCAFEE_ACCOUNT, b);
	}
	
	public boolean isMAASubscriber() {
		return getBooleanPolicy(ACTIVATION_IS_MAA_SUBSCRIBER, false);
	}
	
	public void setIsMAASubscriber(boolean b) {
		setBooleanPolicy(ACTIVATION_IS_MAA_SUBSCRIBER, b);
	}
	
	public boolean hasEULABeenAccepted() {
		return getBooleanPolicy(ACTIVATION_IS_EULA_ACCEPTED, false);
	}
	
	public void setEULAAcceptance(boolean b) {
		setBooleanPolicy(ACTIVATION_IS_EULA_ACCEPTED, b);
	}
	
	public boolean getHasOEMWelcomeScreenBeenDisplayed() {
		return getBooleanPolicy(ACTIVATION_DISPLAY_OEM_WELCOME_SCREEN, false);
	}
	
	public void setHasOEMWelcomeScreenBeenDisplayed(boolean b) {
		setBooleanPolicy(ACTIVATION_DISPLAY_OEM_WELCOME_SCREEN, b);
	}
	
	public void setProvisioningId(String id) {
		setStringPolicy(ACTIVATION_PROVISIONING_ID, id);
	}
	
	public String getTempProvisioningId() {
		return getStringPolicy(ACTIVATION_TEMP_PROVISIONING_ID,"");
	}
	
	public void setTempProvisioningId(String id) {
		setStringPolicy(ACTIVATION_TEMP_PROVISIONING_ID, id);
	}
	
	/**
	 * Tests raw presence in the file, so a key holding an empty string or a default value still
	 * counts as present.
	 */
	public boolean hasPolicy(String key) {
		return mContext.getSharedPreferences(PREFS_APP, 0).contains(key);
	}
	
	/**
	 * Editor overload used while batching defaults. It encrypts like the committing version but
	 * leaves the commit to the caller.
	 */
	protected void setStringPolicy(SharedPreferences.Editor editor,String key, String value) {
		
		if (strEncKey != null && strEncKey.length()>0 && value != null && value.length() > 0) {
			try {
				value = AESEncryption.CBCEncryptAndBase64EncodeString(value, strEncKey);
			} catch (Exception e) {
				Tracer.e("StateManager", "Error in encrypting " + key, e); 
			}
		}
    	
    	editor.putString(key, value);
	}
	
	/**
	 * Encrypts non-empty values with AES-CBC and Base64 when a key exists, then commits
	 * synchronously. Null or empty values, and any value written without a key, are stored as
	 * given. Every boolean and long setter ends up here.
	 */
	public void setStringPolicy(String key, String value) {
    	SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	if (strEncKey != null && strEncKey.length()>0 && value != null && value.length() > 0) {
			try {
				value = AESEncryption.CBCEncryptAndBase64EncodeString(value, strEncKey);
			} catch (Exception e) {
				Tracer.e("StateManager", "Error in encrypting " + key, e); 
			}
		}
    	
    	editor.putString(key, value);
    	editor.commit();
    }
	
	/**
	 * With bEncrypted false this behaves like setStringPolicyWithoutEncrypt; with true it behaves
	 * like setStringPolicy.
	 */
	public void setStringPolicy(String key, String value, boolean bEncrypted) {
		SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	if(bEncrypted)
    	{
	    	if (strEncKey != null && strEncKey.length()>0 && value != null && value.length() > 0) {
				try {
					value = AESEncryption.CBCEncryptAndBase64EncodeString(value, strEncKey);
				} catch (Exception e) {
					Tracer.e("StateManager", "Error in encrypting " + key, e); 
				}
			}
    	}
    	
    	editor.putString(key, value);
    	editor.commit();
	}
	
	/**
	 * Puts the value as given; the caller must commit the editor.
	 */
	public void setStringPolicyWithoutEncrypt(SharedPreferences.Editor editor,String key, String value) {		
    	editor.putString(key, value);
	}
	
	public void setStringPolicyWithoutEncrypt(String key, String value) {
    	SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(key, value);
    	editor.commit();
    }
	
	/**
	 * Returns the stored text exactly as written, for keys such as PT_IMEI that are written
	 * without encryption.
	 */
	public String getStringPolicyWithoutDecrypt(String key, String defval) {
		SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
    	return prefs.getString(key, defval);
	}
	
	/**
	 * A missing key returns defval untouched. A present value is decrypted when a key exists and
	 * the stored text is non-empty; if decryption throws, defval is returned. Empty stored text,
	 * or any text when there is no key, is returned as stored.
	 */
	public String getStringPolicy(String key, String defval) {
		SharedPreferences prefs    = mContext.getSharedPreferences(PREFS_APP, 0);
		if (prefs.contains(key)) {
	    	String encrypted = prefs.getString(key, defval);
			String value = defval;
			if (strEncKey != null && strEncKey.length()>0 && encrypted != null && encrypted.length() > 0) {
				try {
					value = AESEncryption.CBCBase64DecodeAndDecryptString(encrypted, strEncKey);
				} catch (Exception e) {
					Tracer.e("StateManager", "Error in decrypting " + key + " with value " + encrypted, e); 
				}
			} else {
				value = encrypted;
			}
			return value;
		}
		return defval;
	}
	
	public String getNonEncStringPolicy(String key, String defval) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_APP, 0);
		if (prefs.contains(key)) {
			return prefs.getString(key, defval);
		}
		return defval;
	}
	
	/**
	 * Booleans are stored as the strings true and false so they can be encrypted like any other
	 * value.
	 */
	public void setBooleanPolicy(String key, boolean value) {
		setStringPolicy(key, value ? "true": "false");
	}

	protected void setBooleanPolicy(SharedPreferences.Editor editor,String key, boolean value) {
		setStringPolicy(editor,key, value ? "true": "false");
	}

	/**
	 * The default is turned into its string form first, so a missing key or a failed decryption
	 * yields defval. Any stored text other than true, in any case, reads as false.
	 */
	public boolean getBooleanPolicy(String key, boolean defval) {
		String str = getStringPolicy(key, defval?"true":"false");
		return str.equalsIgnoreCase("true");
	}

	public void setLongPolicy(String key, long value) {
		setStringPolicy(key, String.valueOf(value));
	}

	protected void setLongPolicy(SharedPreferences.Editor editor,String key, long value) {
		setStringPolicy(editor,key, String.valueOf(value));
	}

	/**
	 * Stored 42 gives 42. Empty or non-numeric text, such as abc, is logged and gives defval.
	 */
	public long getLongPolicy(String key, long defval) {
		String defvalstr = String.valueOf(defval);
		String value = getStringPolicy(key, defvalstr);
		long longval = defval;
		try {
			longval = Long.valueOf(value);
		} catch (Exception e) {
			Tracer.e("StateManager", "error in parsing long pref value " + key, e);
		}
		return longval;
	}

	/**
	 * Parses STORED_SMS as blocks joined by || with each block in the form address::body::retries.
	 * It builds one SEND_SMS intent per complete block, with delete set to false. A block without
	 * exactly three parts is logged and skipped, so an empty store yields no intents. A retries
	 * field that is not an integer throws inside the outer try, which stops parsing and returns
	 * the intents built so far. Example: a::hi::2||b::yo::0 gives two intents, with retries 2 and
	 * 0.
	 */
	public Vector<Intent> getStoredSMS() {
		Vector<Intent> intentVector = new Vector<Intent>(5);
		String storedSMSData = getStringPolicy(STORED_SMS, "");
		Tracer.d("StateManager", "Resending stored SMS = " + storedSMSData);
		try
		{
			String[] smsBlocks = storedSMSData.split("\\|\\|");
			if (smsBlocks.length > 0)
			{
				for (int i = 0; i < smsBlocks.length;i++) {
					Intent smsIntent = QuaveVexIntents.SEND_SMS.getIntentObj(mContext);
					String[] params = smsBlocks[i].split("::");
					if (params.length == 3) {
						smsIntent.putExtra("com.ixsarix.sms.address", params[0]);
						smsIntent.putExtra("com.ixsarix.sms.body", params[1]);
						smsIntent.putExtra("com.ixsarix.sms.delete", false);
						smsIntent.putExtra("com.ixsarix.sms.retries", Integer.parseInt(params[2]));
						intentVector.add(smsIntent);
					}
					else
					{
						Tracer.d("StateManager", "Incomplete SMS information found");
					}
				}
			}		
		}
		catch(Exception ex)
		{
			Tracer.d("StateManager", "Exception in finding out the stored SMS", ex);
		}
		return intentVector;
	}
	
	public void resetStoredSMS() {
		setStringPolicy(STORED_SMS,"");
	}
	
	public boolean showWhatsNew() {
		boolean showWhatsNewFlag;
		showWhatsNewFlag = getBooleanPolicy(SHOW_WHATS_NEW, false);
		return showWhatsNewFlag;
		
	}
	
	public void setShowWhatsNew(boolean flag) {
		setBooleanPolicy(SHOW_WHATS_NEW, flag);
	}
	
	public boolean showUPAPrompt() {
		boolean UPAPromptFlag;
		UPAPromptFlag = getBooleanPolicy(SHOW_UPA_PROMPT, true);
		return UPAPromptFlag;
		
	}
	
	public void setShowUPAPrompt(boolean flag) {
		setBooleanPolicy(SHOW_UPA_PROMPT, flag);
	}
	
	/**
	 * Reads the default shared preferences rather than PREFS_APP, as a plain boolean that defaults
	 * to true.
	 */
	public boolean isACenterNotificationEnable() {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(
				mContext.getString(R.string.ws_pref_action_center_notification_key), true);
	}
	
	public long getACenterNotificationShowTime() {
		return getLongPolicy(ACENTER_NOTIFICATION_SHOW_TIME, 0L);
	}
	
	public void setACenterNotificationShowTime(long t) {
		setLongPolicy(ACENTER_NOTIFICATION_SHOW_TIME, t);
	}
	
	
	/**
	 * Returns the stored number and writes back the next one, so after the fresh default of 0,
	 * successive calls return 0, 1, 2.
	 */
	public long getClientSeqNumber() {
    	long l = getLongPolicy(CLIENT_SEQ_NUM, 0);
    	setLongPolicy(CLIENT_SEQ_NUM, l+1);
    	return l;
	}

	/**
	 * Always hashes with SHA1, unlike setUserPIN, and stores the expiry as given; clearTempPIN
	 * resets both values to empty and 0.
	 */
	public void setTempPIN(String pin, long ValidTill) {
		setStringPolicy(TEMP_PIN, EncryptionManager.SHA1(pin));
		setLongPolicy(TEMP_PIN_VALID_TILL, ValidTill);
	}
	
	public void clearTempPIN () {
		setStringPolicy(TEMP_PIN,"");
		setLongPolicy(TEMP_PIN_VALID_TILL,0L);
	}

	public String getTempPIN() {
		return getStringPolicy(TEMP_PIN,"");
	}

	public long getTempPINValidTill() {
		return getLongPolicy(TEMP_PIN_VALID_TILL,0L);
	}
	
	public void setEmailUsername(){
		setBooleanPolicy(IS_EMAIL_USERNAME,true);
	}
	
	public boolean isEmailUsername(){
		return getBooleanPolicy(IS_EMAIL_USERNAME, false);		
	}

	// Polling
	public boolean isPollingPending() {
		return getBooleanPolicy(POLLING_PENDING, false);
	}
	
	public void setPollingPending(boolean bPending) {
		setBooleanPolicy(POLLING_PENDING, bPending);
	}
	
	public long getPollingFailCounter() {
		return getLongPolicy(POLLING_FAIL_COUNTER, 0L);
	}
	
	public void setPollingFailCounter(long failCount) {
		setLongPolicy(POLLING_FAIL_COUNTER, failCount);
	}
	
	public long getPollingNextTime() {
		return getLongPolicy(POLLING_NEXT_POLLING, 0L);
	}
	
	public void setPollingNextTime(long timeInMilliSec) {
		setLongPolicy(POLLING_NEXT_POLLING, timeInMilliSec);
	}
	
	public void asyncKeyExchangeDone() {
		setBooleanPolicy(ASYNC_KEY_EXCHANGE_DONE, true);
	}
	
	public boolean isAsyncKeyExchanged() {
		return getBooleanPolicy(ASYNC_KEY_EXCHANGE_DONE, false);
	}
	
	public void setVersionCode(String versionCode) {
		setStringPolicy(VERSION_CODE, versionCode);
	}
	
	public String getVersionCode() {
		return getStringPolicy(VERSION_CODE, "");
	}
	
	public void setCLU_URL(String url){
		setStringPolicy(CLU_UPDATE_URL, url);
	}
	
	public String getCLU_Url(){
		return getStringPolicy(CLU_UPDATE_URL, "");
	}
	
	public void setUpdatedAppState(boolean isUpdated) {
		setBooleanPolicy(CLU_IS_UPDATED_FLAG, isUpdated);
	}
	
	public boolean isAppUpdated() {
		// Defaults to true when never set, matching initDefaultPolicies.
		return getBooleanPolicy(CLU_IS_UPDATED_FLAG, true);
	}
	
	/*
	 * Sets the 'Skip Clicked Once' flag to remember if
	 * Skip button is clicked once.
	 */
	public void setSkipClickedOnce(){
		
		setBooleanPolicy(SKIP_CLICKED,true);
	}
	
	public boolean isSkipClickedOnce(){
		
		return getBooleanPolicy(SKIP_CLICKED,false);
	}
	public void setTablet() {
		setBooleanPolicy(IS_TABLET, true);
	}
	
	public void setPhone(){
		
		setBooleanPolicy(IS_TABLET, false);
	}
	
	public boolean isTablet() {
		return getBooleanPolicy(IS_TABLET, false);
	}
	
	public void setNextCluCheckTime(long time) {
		setLongPolicy(CLU_NEXT_CHECK_TIME, time);
	}
	
	public long getNextCluCheckTime() {
		return getLongPolicy(CLU_NEXT_CHECK_TIME, 0L);
	}

	public boolean getMigrationRequirement() {
		boolean bRet  = getBooleanPolicy(MIGRATION_REQUIRED, false);
		return bRet;
	}
	
	public void setMigrationRequiredment(boolean bRequired) {
		setBooleanPolicy(MIGRATION_REQUIRED, bRequired);
	}
	
	public String getEBizAccountID() {
		return getStringPolicy(EBIZ_ACCOUNT_ID, "");
	}

	public void setEBizAccountID(String accountId) {
		setStringPolicy(EBIZ_ACCOUNT_ID, accountId);
	}
	
	public void setLoopbackMessageShown(long count) {
		setLongPolicy(LOOPBACK_MESSAGE_HAS_SHOWN, count);
	}
	
	public long getLoopbackMessageShown() {
		return getLongPolicy(StateManager.LOOPBACK_MESSAGE_HAS_SHOWN, 0);
	}
	
	// Subscription
	
	public void startSubscription(long start) {
		// Expiry is start plus the configured hours in milliseconds, less 10,000 ms, floored at 0.
		// For 720 hours: 720*3,600,000 = 2,592,000,000, minus 10,000 gives 2,591,990,000. The cast
		// to long before multiplying keeps large hour counts from overflowing int.
		ConfigManager cfg = ConfigManager.getInstance(mContext);
		long time = ((long)cfg.getIntegerConfig(ConfigManager.Configuration.SUBSCRIPTION_EXPIRY_HRS))*60*60*1000; // in milliseconds
		time -= 10000; // Save 10 seconds as a buffer
		if ( time < 0) time = 0;
		long endTime = start + time;
		setLongPolicy(SUBSCRIPTION_EXPIRY_TIME, endTime);
		setLongPolicy(SUBSCRIPTION_START_TIME, start);
		// A new subscription clears all payment reminder flags so each reminder can fire again.
		resetReminders();
		cfg = ConfigManager.getInstance(mContext);
		Intent i = null; 
		SubscriptionNotifier notifier = new SubscriptionNotifier(this);
		notifier.start();
		// Free configurations leave the trial flag as it was; any other configuration records
		// whether this subscription started as a trial.
		if (!cfg.isFree()) {
			if (cfg.isTrial()) {
				setSubscriptionTrialAtExpiry(true);
			} else {
				setSubscriptionTrialAtExpiry(false);
			}
		} 			
		// Sent only after the new times and flags are saved, so receivers of
		// CHECK_SUB_SCHEDULE_CHECK read the updated expiry.
		i = QuaveVexIntents.CHECK_SUB_SCHEDULE_CHECK.getIntentObj(mContext);
		mContext.sendBroadcast(i);
	}
	
	/**
	 * Moves only the expiry, to start plus expiryTime. Start time, reminders and the trial flag
	 * are left as they were.
	 */
	public void endSubSubscriptionIn(long start, long expiryTime) {
		long endTime = start + expiryTime;
		setLongPolicy(SUBSCRIPTION_EXPIRY_TIME, endTime);
		Intent i = QuaveVexIntents.CHECK_SUB_SCHEDULE_CHECK.getIntentObj(mContext);
		mContext.sendBroadcast(i);
	}
	
	public boolean isSubscriptionInformationAvailable() {
		return getBooleanPolicy(ACTIVATION_IS_SUBSCRIPTION_INFO_AVAILABLE, false);
	}

	public void setSubscriptionInformationAvailability(boolean isAvailable) {
		setBooleanPolicy(ACTIVATION_IS_SUBSCRIPTION_INFO_AVAILABLE, isAvailable);
	}
	
	public long getSubscriptionStartTime() {
		return getLongPolicy(SUBSCRIPTION_START_TIME, 0L);
	}

	public long getCurrentTimeFromServer() {
		// If automatic time is disabled on the phone, use the Sntp server time,
		// reusing the last result within mAllowDiff
		
		long now = System.currentTimeMillis();
		
		boolean isAutoTimeEnabled = false;
		try {
			// An AUTO_TIME value of 1 means network time is on, and then the device clock is
			// returned directly; a missing setting counts as off.
			int autoTime = android.provider.Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.AUTO_TIME);
			isAutoTimeEnabled = autoTime == 1 ? true : false;
			
		} catch (Settings.SettingNotFoundException e) {
			isAutoTimeEnabled = false;
			e.printStackTrace();
		}
		
		if (!isAutoTimeEnabled) {
			// Within 900,000 ms of the device time at the last successful fetch, the stored SNTP
			// time is returned unchanged, not advanced by the time elapsed since.
			if (now < (mOldSystemTime + mAllowDiff)) {
				now = mLastSNTPTime;
				return now;		
			}
			
			SntpClient client = new SntpClient();

			// get the SNTP server...
			Random r = new Random(System.currentTimeMillis());
			// Picks host prefix 0, 1 or 2 of the NTP pool at random and waits up to 20000 ms for a
			// reply. On failure the device clock is returned and the cache stays as it was.
			int index = r.nextInt( 3 );
			String strServer = index + ".pool.ntp.org";

			if( client.requestTime(mContext, strServer, 20000) ) {
				// Adding the elapsedRealtime that has passed since the NTP reference moves the
				// server time forward to the present moment.
				mOldSystemTime = now;
		           // calculate the delta from device time
				now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
				mLastSNTPTime =  now;
		    }
		}
		return now;
    }
	
	public boolean wasSubscriptionTrialAtExpiry() {
		// Defaults to true when never set.
		return getBooleanPolicy(SUBSCRIPTION_TRIAL_AT_EXPIRY, true);
	}
	
	public void setSubscriptionTrialAtExpiry(boolean b) {
		setBooleanPolicy(SUBSCRIPTION_TRIAL_AT_EXPIRY, b);
	}

	/**
	 * An expiry of 0, the default from initDefaultPolicies, means no subscription has started.
	 */
	public boolean isSubscriptionStarted() {
		return (getLongPolicy(SUBSCRIPTION_EXPIRY_TIME, 0L) != 0);
	}
	
	/**
	 * Returns 0 when no start time is stored; otherwise it returns now minus start, which is
	 * negative if the clock is behind the start.
	 */
	public long subscriptionUsedTime(boolean getTimeFromServer) {
		long now = System.currentTimeMillis();
		if (getTimeFromServer) {
			now = getCurrentTimeFromServer();
		}
		long start = getLongPolicy(SUBSCRIPTION_START_TIME, 0L);
		if (start == 0) {
			return 0;
		}
		return (now - start);
	}
	
	/**
	 * With no expiry stored this is 0 minus now, a negative value.
	 */
	public long subscriptionRemainingTime(boolean getTimeFromServer) {
		long now = System.currentTimeMillis();
		if (getTimeFromServer) {
			now = getCurrentTimeFromServer();
		}
		long expiry = getLongPolicy(SUBSCRIPTION_EXPIRY_TIME, 0L);
		return (expiry - now);
	}

	public void setSubscriptionCheckTime(long nextTime) {
		Tracer.d("StateManager", "Next subscription check set for " + nextTime);
		setLongPolicy(SUBSCRIPTION_CHECK_TIME, nextTime);
	}
	
	public long getSubscriptionCheckTime() {
		return getLongPolicy(SUBSCRIPTION_CHECK_TIME, 0);
	}
	
	public boolean isSubscriptionExpired() {
		ConfigManager cfg = ConfigManager.getInstance(mContext);
		long licenseType = cfg.getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE);
		
		// License types 4 and 2 never expire
		if(licenseType == 4 || licenseType == 2)
		{
			return false;
		}
		
		// Uses SNTP time when automatic time is off on the phone.
		long now = getCurrentTimeFromServer();
		long expiryTime = getLongPolicy(SUBSCRIPTION_EXPIRY_TIME, 0L);
		
		Tracer.d("StateManager", "Current time is " + now + " and the subscription expires on " + expiryTime);
		
		// An expiry of 0 counts as not expired; otherwise the subscription expires from the moment
		// now equals expiryTime.
		if(expiryTime == 0L)				
			return false;
		
		if(now >= expiryTime)
			return true;
		else
			return false;
	}

	public void resetReminders() {		
		setBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY1, false);
		setBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY2, false);
		setBooleanPolicy(PAYMENT_NOTIFICATION_TRIAL, false);
	}
	
	/**
	 * Counts any started day: remaining time is floored to whole days of 86,400,000 ms, then one
	 * is added. So 10 minutes left gives 1, 1.5 days gives 2, exactly 2 days gives 3, and zero or
	 * negative gives 0.
	 */
	public int getSubscriptionDaysLeft() {
		long remain = subscriptionRemainingTime(true);
		int daysLeft = 0;
		if (remain > 0) {
			daysLeft = (int)(remain / (24*60*60*1000));
			daysLeft++;
		}
		return daysLeft;		
	}
	
	/**
	 * Floors used time to whole days, so 30 hours gives 1. Anything under 24 hours, or no start
	 * time, gives 0.
	 */
	public int getSubscriptionDaysUsed() {
		long used = subscriptionUsedTime(true);
		int daysUsed = 0;
		if (used > 0) {
			daysUsed = (int)(used / (24*60*60*1000));
		}
		return daysUsed;
	}
	
	/*
	 * The reminder is shown only one time in each of the following cases:
	 *   - One day is left to go
	 *   - Three days are left to go
	 */
	public boolean showSubscriptionExpiryReminder() {
		// Free and unlimited paid configurations never get this reminder.
		ConfigManager cfg = ConfigManager.getInstance(mContext);
		if (cfg.isFree() || cfg.isPaidUnlimited()) {
			return false;
		}
		int daysLeft = getSubscriptionDaysLeft();
		Tracer.d("StateManager", "Sub days left = " + daysLeft);
		boolean show = false;
		// Two days left, or more than three, shows nothing. Each flag is set once its reminder is
		// shown and cleared again by resetReminders when a subscription starts.
		if (daysLeft == 1) {
			if (getBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY1, false) == false) {
				show = true;
				setBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY1, true);
			}
		} else if (daysLeft == 3) {
			if (getBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY2, false) == false) {
				show = true;
				setBooleanPolicy(PAYMENT_NOTIFICATION_EXPIRY2, true);
			}
		}
		return show;
	}

	/*
	 * The reminder is shown only one time, upon one day of trial subscription use.
	 */
	public boolean showTrialReminder() {		
		// Fires when getSubscriptionDaysUsed is exactly 1, that is between 24 and 48 hours after
		// start. The flag is checked first, so server time is fetched only while the reminder is
		// still pending.
		boolean show = false;
		ConfigManager cfg = ConfigManager.getInstance(mContext);
		if (cfg.isTrial()) {
			if (getBooleanPolicy(PAYMENT_NOTIFICATION_TRIAL, false) == false) {
				int daysUsed = getSubscriptionDaysUsed();
				Tracer.d("StateManager", "Trial days used = " + daysUsed);
				if (daysUsed == 1) {
					show = true;
					setBooleanPolicy(PAYMENT_NOTIFICATION_TRIAL, true);
				}
			}
		}
		return show;
	}

	public void setICBSUpgradeRequired(boolean status)
	{
		setBooleanPolicy(ICBS_UPGRADE_REQUIRED, status);		
	}
	
	public boolean IsICBSUpgradeRequired()
	{
		return getBooleanPolicy(ICBS_UPGRADE_REQUIRED, false);		
	}	
	
	public void setShowICBSUpgradeProgressDialog(boolean status) {
		setBooleanPolicy(SHOW_ICBS_UPGRADE_PROGRESS_DIALOG, status);
	}
	public boolean getShowICBSUpgradeProgressDialog() {
		// Defaults to true when never set.
		return getBooleanPolicy(SHOW_ICBS_UPGRADE_PROGRESS_DIALOG, true);
	}
	
	public void setGCMMigrationRequired(boolean bRequire) {
		setBooleanPolicy(GCM_MIGRATION_REQUIRED, bRequire);
	}
	
	public boolean isGCMMigrationRequired() {
		// Defaults to true when never set.
		return getBooleanPolicy(GCM_MIGRATION_REQUIRED, true);		
	}

	/**
	 * Reads a separate preferences file rather than PREFS_APP and Base64-decodes the stored value.
	 * A missing key decodes defval itself, and an empty result returns null rather than an empty
	 * string.
	 */
	public String getSkuDataFromIntelVpl(String key, String defval) {
		SharedPreferences prefs = mContext.getSharedPreferences("IntelVplPreferences", 0);
		String lValue = null;
		String stored = prefs.getString(key, defval);
		if (!TextUtils.isEmpty(stored)) {
			lValue = decodeBase64String(stored);
		}
		Tracer.d("StateManager", "lValue VPL = " + lValue);
		return lValue;
	}
}
