package com.ixsarix.utils;

/**
 * IxsaRix application constants.
 */
public class Constants 
{
	// Declaration of debug variables
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_LOG_FILE = true;
	public static final String DEBUG_LOG_FILENAME = "IxsaRix.log";
	public static final boolean USE_ANDROID_ID_AS_DEVICE_ID = false;
	
	public static final boolean IS_MSS = true;
	
	public static final String MSS_PACKAGE_NAME = "com.quavevex.suite";
	
	// Declaration of user feature menu ID's
	public static final int MENU_MISSING_DEVICE = 2;
	/**
	 * Menu IDs run from 2 to 11 with no gaps; a new item needs a number not already used.
	 */
	public static final int MENU_BACKUP = 3;
	public static final int MENU_BACKUP_MEDIA = 4;
	public static final int MENU_RESTORE = 5;
	public static final int MENU_WIPE = 6;
	public static final int MENU_SCAN = 7;
	public static final int MENU_SITE_ADVISOR = 8;
	public static final int MENU_CSF = 9;
	public static final int MENU_AA = 10;	
	public static final int MENU_MANAGE_DATA = 11;	
	
	public static final String PREFERENCES_EULA = "eula";
	public static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    public static final int REG_SUCCESSFUL = 1;
    
    public static final String BUDDY_PHONE_NUMBER_FORMAT = "5555555555";

    public static final String SIM_ALREADY_LOCK = "already locked";
    
    public static final String CORRUPTEDSETTINGS = "corruptedSettings";
    
    /**
     * PAYMENT_UNKNOWN is 0, so an unset int field reads as unknown.
     */
    public static final int PAYMENT_UNKNOWN = 0;
    public static final int PAYMENT_EBIZ = 1;
    public static final int PAYMENT_LICENSE_KEYS = 2;
    public static final int PAYMENT_GCO = 3;
    public static final int PAYMENT_WEB = 4;
    public static final int PAYMENT_AMAZON = 5;
    
    //    Intent static strings
    public static final String INTENT_BOOT_COMPLETED = "com.ixsarix.boot_completed";
    public static final String INTENT_PICK_CONTACT = "com.ixsarix.pick_buddy_contact_list";
    public static final String INTENT_EDIT_BUDDY_LIST = "com.ixsarix.edit_buddy_list";
    public static final String INTENT_EDIT_PREF = "com.ixsarix.edit_preferences";
    public static final String INTENT_SHOW_MAIN_MENU = "com.ixsarix.show_main_menu";
    public static final String INTENT_ACTIVATE_PHONE = "com.ixsarix.activate_phone";
    public static final String INTENT_SHOW_LOCK_AGAIN = "com.ixsarix.lockservice_showlockagain";
    public static final String INTENT_DEL_SMS = "com.ixsarix.lockservice_delsms";
    public static final String INTENT_LOCK_DEVICE = "com.ixsarix.lockdevice";
    public static final String INTENT_SHOW_HELP = "mcafee.intent.action.help";
    public static final String INTENT_CHANGE_PIN = "com.ixsarix.change_pin";
    public static final String INTENT_CHANGE_PIN_FROM_TEMP_PIN = 
                                         "com.ixsarix.change_pin_from_temp_pin";
    public static final String INTENT_LOCK_SERVICE = "com.ixsarix.lockservice";

    public static final String IsBoot = "bIsBoot";   
    public static final String INTENT_EXTRA_CONTACT_NUM = 
                               "com.ixsarix.contact_number";
    public static final String INTENT_EXTRA_CONTACT_NAME = 
                               "com.ixsarix.contact_name";
    public static final String INTENT_EXTRA_CONTACT_BUDDIES = 
                               "com.ixsarix.contact_buddies";
    public static final String INTENT_EXTRA_NOTIFY_BUDDY = 
                               "com.ixsarix.edit_buddy_notify";
    public static final String INTENT_EXTRA_TEMP_PIN = "com.ixsarix.temp_pin";
    public static final String INTENT_EXTRA_SMS_DELETE = "com.ixsarix.sms.delete";
    public static final String INTENT_EXTRA_SMS_ADDR = "com.ixsarix.sms.address";
    public static final String INTENT_EXTRA_SMS_BODY = "com.ixsarix.sms.body";
    public static final String INTENT_EXTRA_SMS_RETRIES = "com.ixsarix.sms.retries";
    public static final String INTENT_EXTRA_MARK_SMS = "com.ixsarix.sms.maskSMS";  
    public static final String INTENT_STRING_MARK_SMS_INDEX = "com.ixsarix.sms.maskSMSIndex";  
    
    public static final String KEY_STATE = "state";

    public static final String INTENT_SEND_LOCATION = 
                               "com.ixsarix.send_location";
    public static final String INTENT_SEND_SMS = 
                               "com.ixsarix.send_sms";
    public static final String INTENT_RESEND_SMS = 
        "com.ixsarix.resend_sms";
    public static final String WIPE_NOTIFICATION_FLAG = 
        "WIPE_NOTIFICATION_FLAG";
    
    /**
     * Time values here are in milliseconds.
     */
    public static final int ONE_SECOND = 1000;
    public static final int ONE_MINUTE = 60000;
    public static final int WIPE_FACTORY_RESET_ACK_COMPLETE = 2;
    
    /**
     * Posting a notification with an ID already in use replaces the one shown, so these must not
     * clash with the notification codes below.
     */
    public static final int LOOPBACK_MSG_NOTIFICATON = 101;
    public static final int WIPE_NOTIFICATION = 100;
    public static final int LOC_REMINDER_MSG_NOTIFICATON_ID = 102;
    /**
     * Request codes kept distinct so PendingIntents built with equal intents are not reused for
     * one another.
     */
    public static final int LOC_REMINDER_FIRST_NOTIFICATON_REQUEST_ID = 2030507;
    public static final int LOC_REMINDER_SEC_NOTIFICATON_REQUEST_ID = 2030608;
    public static final int LOC_REMINDER_DUMMY_NOTIFICATON_REQUEST_ID = 2130609;
    public static final String GO_BACK_ON_CANCEL = "GO_BACK_ON_CANCEL";

    public static final int HOURS_IN_ONE_DAY = 24;
    /**
     * ONE_HOUR is 3,600,000, ONE_DAY 86,400,000 and ONE_WEEK 604,800,000, still below the int
     * maximum of 2,147,483,647; thirty days would be 2,592,000,000 and overflow an int.
     */
    public static final int ONE_HOUR = ONE_MINUTE * 60;
    public static final int ONE_DAY = ONE_HOUR * HOURS_IN_ONE_DAY;
    public static final int ONE_WEEK = ONE_DAY * 7;
    
    // Activity request / result Ids
    public static final int PIN_REQUEST = 11;
    /**
     * These results stay clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int PIN_RESULT_OK = 999;
    public static final int PIN_RESULT_CANCEL = 1;
    
    // Change Pin request/result Ids
    public static final int RC_CHANGE_PIN_FROM_TEMP_PIN = 1;
    public static final int RC_CHANGE_PIN = 2;
    public static final int RC_RESULT_OK = 3;
    public static final int RC_RESULT_CANCEL = 4;  

    //Update notification purpose
    public static final int  UPA_INSTALLED = 12;
    
    // Notification codes
    public static final int SPLASH_ACTIVITY_NOTIFICATION = 8;
    /**
     * These codes share one ID space with UPA_INSTALLED (12) and the 100-102 IDs above; keep every
     * value unique.
     */
    public static final int AUTO_BACKUP_NOTIFICATION = 11;
    public static final int BACKUP_NOTIFICATION = 7;
    public static final int RESTORE_NOTIFICATION = 19;
    public static final int PAYMENT_NOTIFICATION = 14;
    public static final int CLU_NOTIFICATION = 15;
    public static final int ACTION_CENTER_NOTIFICATION = 17;
    public static final int VSM_NOTIFICATION = 16;
    public static final int CONFLICT_APP_WARNING_NOTIFICATION = 18; 
    public static final int CORRUPT_SETTINGS = 13;
    
    public static final String RESTORE_NOTIFICATION_FLAG = "RESTORE_NOTIFICATION_FLAG";
    public static final String BACKUP_NOTIFICATION_FLAG = "BACKUP_NOTIFICATION_FLAG";
    
    public static final String SIM_FILE = "sim.file";
    
    public static final String SIM_CHANGE_FILE = "sim.change.file";
    
    public static final String INTENT_EXTRA_APPS_REMINDER = "com.ixsarix.apps_list";
    
    public static final String INTENT_APPS_REMINDER_LIST = "com.ixsarix.app_reminder_list";
    public static final String APPS_REMINDER_HEAD = "app_reminder";
    
    public static final String SIM_STATE_PIN = "simstatepinrequired";
    
    public static final String INTENT_UPDATED_SUBSCRIPTION = "com.ixsarix.updated_subscription";

    /**
     * Dialog options.
     */
    public enum DialogID
    {
        /**
         * Order only affects ordinal() and values(); getID does not depend on it.
         */
        PIN_CORRECT, 
        PIN_FORMAT_OK, 
        PIN_FORMAT_ERROR, 
        PIN_INCORRECT, 
        PIN_OLD_INCORRECT,  
        PIN_CHANGE_MISMATCH, 
        CHANGE_PIN_MISMATCH, 
        CHANGE_PIN_FORMAT_ERROR, 
        PIN_TEMP_EXPIRED, 
        PIN_TEMP_SENT, 
        PIN_TEMP_INVALID_SIM, 
        PIN_SMS_NOT_ACCEPTED, 
        PIN_SMS_DESCRIPTION, 
        MSISDN_ZERO_PREFIX, 
        MSISDN_ERROR, 
        MSISDN_MISMATCH, 
        ERROR_INVALID_SIM_STATE, 
        ERROR_EXPORT_COMPLIANT_BLOCK,
    
        ACTIVATION_MISSING_OR_INVALID_INSTALLID, 
        ACTIVATION_MISSING_SUBSCRIPTION_INFORMATION, 
        ACTIVATION_MSISDN_VERIFICATION_ERROR, 
        ACTIVATION_ERROR_1_NOT_PROV_1, 
        ACTIVATION_ERROR_2_PIN_MISSING, 
        ACTIVATION_ERROR_3_INCORRECT_PIN, 
        ACTIVATION_ERROR_4_DUPLICATE_IMEI, 
        ACTIVATION_ERROR_5_TRIAL_EXP, 
        ACTIVATION_ERROR_6_SUB_EXP, 
        ACTIVATION_ERROR_7_NOT_PROV_2, 
        ACTIVATION_ERROR_9_MALFORMED_REQUEST, 
        ACTIVATION_ERROR_A_DUPLICATE_EMAIL, 
        ACTIVATION_ERROR_B_ISB_NO_RESP, 
        ACTIVATION_ERROR_C_DUPLICATE_SERVICE, 
        ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS,         
        ACTIVATION_ERROR_E_DEVICE_FRIENDLY_NAME_EXISTS, 
        ACTIVATION_ERROR_G_ACTCODE_WRONG_EMAIL,
        ACTIVATION_ERROR_J_AUTHENTICATION_FAILED, 
        ACTIVATION_ERROR_K_ACCOUNT_LOCKED_OUT,
    
        ACTIVATION_ERROR_L_DUPLICATE_IMEI, 
        ACTIVATION_ERROR_M_PIN_LOCKED_OUT,
    
        ACTIVATION_ERROR_6_INVALID_EMAIL, 
    
        ACTIVATION_ERROR_UNKNOWN, 
        ANDROID_VERSION_NOT_SUPPORTED,   
    
        TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI,
        TABLET_ACTIVATION_ERROR_C_DUPLICATE_SERVICE,
        TABLET_ACTIVATION_ERROR_GET_LICENSE_FAILED_AUTHENTICATION,
        TABLET_ACTIVATION_ERROR_GET_LICENSE_INVALID_ASP,
        TABLET_ACTIVATION_ERROR_4_DUPLICATE_IMEI_MAA_OVER_TRIAL,
            
        ACTIVATION_ERROR_TIMEOUT, 
        ACTIVATION_SMS_ERROR_TIMEOUT, 
    
        ACTIVATION_CODE_INVALID_LENGTH, 
        ACTIVATION_CODE_INVALID, 
        VERIFY_PHONE_ERROR_FLIGHT_MODE, 
        ERROR_NO_INTERNET, 
        ACTIVATION_SUCCESS, 
        BUDDY_NUM_NO_CC_ERROR, 
        NO_BUDDY_NUM, 
        BUDDY_MAX_ERROR, 
        BUDDY_MIN_ERROR, 
        BUDDY_CONTACT_NUMBER_EMPTY, 
        BUDDY_CONTACT_NUMBER_EXIST,
        NOT_MOBILE_NUM,
        SIM_IMSI_ADDED,
        OK, 
        FORGOT_WS_PIN,
        FORGOT_MFE_PASSWORD,
        PAYMENT_TRIAL_INFO,
        PAYMENT_FEATURE_UNAVAILABLE,
        PAYMENT_CHECK_ERROR,
        PAYMENT_UPDATE_SUCCESS,
        PAYMENT_CURRENT_LICENSE,
        SUB_KEY_ERROR_USED,
        SUB_KEY_ERROR_INVALID,
        SUB_KEY_ERROR_LOWER_ORDER,
        SUB_KEY_ERROR_LENGTH,
        SUB_KEY_ERROR_EBIZEXISTS,
    
        // C2DM registration results
        C2DM_SUCCESS,
        C2DM_SERVICE_NOT_AVAILABLE_ERROR,
        C2DM_ACCOUNT_MISSING_ERROR,
        C2DM_AUTHENTICATION_FAILED_ERROR,
        C2DM_TOO_MANY_REGISTRATIONS_ERROR,
        C2DM_INVALID_SENDER_ERROR,
        C2DM_PHONE_REGISTRATION_ERROR,
        C2DM_TIMEOUT_ERROR,
    
        DISCLAIMER_0,
        DISCLAIMER_SE,
        DISCLAIMER_MAA,
    
        INVALID_EMAIL,
        INVALID_PASSWORD,
        PASSWORD_MISMATCH,
        INVALID_DATA_ENTERED,
        EMPTY_DEVICE_NAME,
        DUPLICATE_DEVICE_FRIENDLY_NAME,
        INVALID_COUNTRY_CODE,
        INVALID_COUNTRY_CODE_FORMAT,
        TELCO_NOT_SUPPORTED,
        GENERAL_INPUT_ERROR,
        BETA_WELCOME_PROMPT,
        CLEARED_DATA,
        DYNAMIC_BRANDING_ERROR,
        ICBS_UPGRADE_REQUIRED;
    
        /**
         * hashCode() of an enum constant stays the same within one process but can change between runs
         * and is not the ordinal. Do not store it or compare it with a saved value. Distinct constants
         * are not guaranteed distinct hash codes.
         */
        public int getID()
        {
            return hashCode();
        }
    }

    /**
     * Toast messages; MessageUtils and DisplayUtils give the text of each.
     */
    public enum ToastID
    {
        ACTIVATION_SUCCESS,
        PHONE_NUM_VERIFIED,
        EMAIL_DUPLICATE,
        EMAIL_INVALID,
        ACENTER_DEVICE_ADMIN,
        USER_BEING_TRACKED,
        NO_DATA_TO_BACKUP,
        BACKUP_BEFORE_WIPE_COMPLETED,
        WIPE_COMPLETED,
        BACKUP_UNSUCCESSFUL,
        WIPE_CANCELLED
    }
}
