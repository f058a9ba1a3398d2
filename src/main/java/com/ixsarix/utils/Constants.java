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
}
