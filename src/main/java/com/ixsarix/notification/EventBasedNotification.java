/*
 * Shows throttled "buy now" tray notifications when device events occur, only for activated trial
 * or free installs. Each process method checks the feature tied to its event, then calls show,
 * which applies a master interval shared by all events and a per-event interval, both read from
 * config in seconds. When both have elapsed, show records both last-shown times and posts a
 * notification whose description names the event. watchContactAddition registers a contacts
 * observer once per process, and that observer calls back through
 * contactAdditionNotificationCallback into the same path.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.ContactsContract;

import com.zenrivio.debug.Tracer;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class EventBasedNotification implements ContactAdditionCallback {

    public static String TAG = "EventBasedNotification";
    /**
     * Static flag so the contacts observer is registered at most once per process. It is set only
     * after registration succeeds.
     */
    private static boolean contactObserverRegistered = false;

    /**
     * The title and ticker are the buy-now template with the app name filled in. eventDesc becomes
     * the description, and tapping opens the buy payment activity.
     */
    private static void showBuyNowNotification(Context context, String eventDesc) {
        String buyThisApp = "";
        PolicyManager pm = PolicyManager.getInstance(context);
        ConfigManager cm = ConfigManager.getInstance(context);
        String appName = pm.getAppName();
        buyThisApp = StringUtils.populateResourceString(
                context.getString(R.string.ws_payment_buy_now), new String[] {
                    appName
                });

        Notification ntf = new Notification();
        ntf.mPriority = context.getResources().getInteger(R.integer.ws_ntf_buy_prior);
        ntf.mTickerText = buyThisApp;
        ntf.mContent = new NotificationDefaultContent(R.drawable.shell,//iconRes,
                buyThisApp,//title
                eventDesc);//description
        ntf.mContentIntent = PendingIntent.getActivity(context, 0,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY_BUY.getIntentObj(context),PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationTray.getInstance(context).notify(ntf);

    }

    /**
     * Returns true only when the master interval is nonnegative and strictly more than that many
     * seconds have passed since the last master show. Example: with an interval of 3600 s and a
     * last show at 1,000,000 ms, now must exceed 4,600,000 ms. A negative interval blocks every
     * event notification.
     */
    private static boolean isMasterIntervalElapsed(Context context) {
        boolean retVal = false;
        PolicyManager pm = PolicyManager.getInstance(context);

        long currentTimeMillis = System.currentTimeMillis();
        ConfigManager cm = ConfigManager.getInstance(context);
        long eventBasedNotiIntervalInSecs = cm.getLongConfig(ConfigManager.Configuration.EVENT_BASED_NOTI_INTERVAL_SECS);	        

        if (eventBasedNotiIntervalInSecs >= 0){
            long lastShownMasterTime = pm.getEventNotiLastShownMasterTime();
            // When the clock reads earlier than the stored time, every stored time is rewritten
            // and this call returns false.
            if (currentTimeMillis < lastShownMasterTime){
                //The clock is behind the last shown time, reset the stored times
                rewindEventNotiTimes(context);
            }else if (currentTimeMillis > lastShownMasterTime + eventBasedNotiIntervalInSecs*1000){
                retVal = true;
            }
        }

        return retVal;
    }

    /**
     * Looks up the interval config for the event type and applies the same strictly-greater test
     * as the master check, without the clock-behind case. A negative interval returns false.
     */
    private static boolean isSpecificIntervalElapsed(Context context, EventBasedNotification.EventTypes eventType){

        boolean retVal = false;
        ConfigManager cm = ConfigManager.getInstance(context);
        PolicyManager pm = PolicyManager.getInstance(context);
        ConfigManager.Configuration config = null;

        switch (eventType) {
        case SMS_RECEIVED :
            config = ConfigManager.Configuration.SMS_RECEIVED_EVENT_NOTI_INTERVAL_SECS;
            break;
        case SD_CARD_INSERTED :
            config = ConfigManager.Configuration.SD_INSERTION_EVENT_NOTI_INTERVAL_SECS;
            break;
        case PACKAGE_ADDED :
            config = ConfigManager.Configuration.APP_DOWNLOAD_EVENT_NOTI_INTERVAL_SECS;
            break;
        case CONTACT_ADDED :
            config = ConfigManager.Configuration.CONTACT_SAVED_EVENT_NOTI_INTERVAL_SECS;
            break;
        case BROWSER_LAUNCHED :
            config = ConfigManager.Configuration.BROWSING_EVENT_NOTI_INTERVAL_SECS;
            break;
        } // end of switch

        // config stays null only for a type without a case, and such a type never passes.
        if (config != null){
            long currentTimeMillis = System.currentTimeMillis();
            long evntBasedIntervalInSecs = cm.getLongConfig(config);
            if( evntBasedIntervalInSecs >= 0 && 
                    currentTimeMillis > pm.getSpecificEventNotiLastShown(eventType) + evntBasedIntervalInSecs*1000){

                retVal = true;
                Tracer.d(TAG, "Returning true for specific event");
            }
        }

        return retVal;

    }

    /**
     * Calls the no-argument setters for the master time and for every event type, so all stored
     * times are rewritten together.
     */
    private static void rewindEventNotiTimes(Context context){

        PolicyManager pm = PolicyManager.getInstance(context);
        Tracer.d(TAG, "Decrementing the date as it is before date");
        pm.setEventNotiLastShownMasterTime();

        for (EventBasedNotification.EventTypes specificEvent  : EventBasedNotification.EventTypes.values()) {
            Tracer.d(TAG, "Decrementing the specific date as it is before date: " + specificEvent.toString());
            pm.setSpecificEventNotiLastShown(specificEvent);
        }

    }

    /**
     * Picks the description string for the type. A type without a case would keep the empty
     * description.
     */
    private static void showEventNotification(Context context,
            EventBasedNotification.EventTypes eventType) {
        String eventDesc = "";

        switch (eventType) {
        case SMS_RECEIVED : 
            eventDesc = context.getResources().getString(R.string.ws_sms_event_notification);
            break;
        case SD_CARD_INSERTED:
            eventDesc = context.getResources().getString(R.string.ws_sdcard_event_notification);
            break;
        case PACKAGE_ADDED:
            eventDesc = context.getResources().getString(R.string.ws_package_added_event_notification);
            break;
        case CONTACT_ADDED:
            eventDesc = context.getResources().getString(R.string.ws_contact_event_notification);
            break;
        case BROWSER_LAUNCHED :
            eventDesc = context.getResources().getString(R.string.ws_browser_event_notification);
            break;
        } // switch ends

        showBuyNowNotification(context, eventDesc);

    }

    /**
     * True when the master interval is nonnegative and at least one event has both a nonnegative
     * interval and its feature enabled. The pairs are: SMS with SMS backup, SD card with EVSM,
     * package with EAppAlert, browsing with ESiteAdvisor, and contacts with contacts backup.
     */
    public static boolean isEventBasedNotificationEnabled(Context context) {

        boolean retVal = false;
        ConfigManager cm = ConfigManager.getInstance(context);

        if (cm.getLongConfig(ConfigManager.Configuration.EVENT_BASED_NOTI_INTERVAL_SECS) >= 0){

            if((cm.getLongConfig(ConfigManager.Configuration.SMS_RECEIVED_EVENT_NOTI_INTERVAL_SECS) >= 0 && WSFeatureConfig.EBackup_Sms.isEnabled(context)) ||
                    (cm.getLongConfig(ConfigManager.Configuration.SD_INSERTION_EVENT_NOTI_INTERVAL_SECS) >= 0 && MSSComponentConfig.EVSM.isEnabled(context)) ||
                    (cm.getLongConfig(ConfigManager.Configuration.APP_DOWNLOAD_EVENT_NOTI_INTERVAL_SECS) >= 0 && MSSComponentConfig.EAppAlert.isEnabled(context)) ||
                    (cm.getLongConfig(ConfigManager.Configuration.BROWSING_EVENT_NOTI_INTERVAL_SECS) >= 0 && MSSComponentConfig.ESiteAdvisor.isEnabled(context)) ||
                    (cm.getLongConfig(ConfigManager.Configuration.CONTACT_SAVED_EVENT_NOTI_INTERVAL_SECS) >= 0 && WSFeatureConfig.EBackup_Contacts.isEnabled(context))
            ){

                retVal = true;

            }

        }

        return retVal;
    }


    /**
     * Each process method checks the same feature that isEventBasedNotificationEnabled pairs with
     * its event. It returns false without calling show when that feature is off.
     */
    public static boolean processBrowserTriggerdEventNotification(Context context){
        if( MSSComponentConfig.ESiteAdvisor.isEnabled(context) ){
            return show(context, EventBasedNotification.EventTypes.BROWSER_LAUNCHED);
        }
        
        return false;
    }

    public static boolean processContactsAddedEventNotification(Context context) {
        
        if( WSFeatureConfig.EBackup_Contacts.isEnabled(context) ){
            return show(context, EventBasedNotification.EventTypes.CONTACT_ADDED);
        }
        
        return false;
    }

    public static boolean processMediaMountedEventNotification(Context context) {
        
        if (MSSComponentConfig.EVSM.isEnabled(context)) {
            return show(context, EventBasedNotification.EventTypes.SD_CARD_INSERTED);
        }
        
        return false;
    }

    public static boolean processPackageAddedEventNotification(Context context) {
        Tracer.d(TAG, "package added");
        
        if (MSSComponentConfig.EAppAlert.isEnabled(context)) {
            return show(context, EventBasedNotification.EventTypes.PACKAGE_ADDED);
        }
        
        return false;
    }

    public static boolean processSMSReceivedEventNotification(Context context) {
        
        if( WSFeatureConfig.EBackup_Sms.isEnabled(context) ){
            return show(context, EventBasedNotification.EventTypes.SMS_RECEIVED);
        }
        
        return false;
    }
    
    /**
     * Checks run in order: activation and trial-or-free, then the master interval, then the
     * event's own interval. It returns true only when a notification was posted.
     */
    public static boolean show(Context context, EventBasedNotification.EventTypes eventType){
        
        boolean retVal = false;
        PolicyManager pm = PolicyManager.getInstance(context);
        ConfigManager cm = ConfigManager.getInstance(context);

        if ( pm.isActivated() && (cm.isTrial() || cm.isFree()) ){

            if (isMasterIntervalElapsed(context)){

                Tracer.d(TAG, "Cleared the master event check");
                if(isSpecificIntervalElapsed(context, eventType)){
                    Tracer.d(TAG, "About to show event based notification");
                    // Both times are stored before posting. After that, the next event of any type
                    // must wait out the master interval, and the same type must also wait out its
                    // own interval.
                    pm.setEventNotiLastShownMasterTime();
                    pm.setSpecificEventNotiLastShown(eventType);
                    EventBasedNotification.showEventNotification(context, eventType);
                    retVal = true;
                }
            }
        }else{
            Tracer.d(TAG, "retruning false for is trial or is free");
        }
        return retVal;
    }

    public static void watchContactAddition(Context context){

        // Returns early once registered. Each check below that fails returns without setting the
        // flag, so a later call, for example after activation, can still register.
        if(!contactObserverRegistered){

            PolicyManager pm = PolicyManager.getInstance(context);
            ConfigManager cm = ConfigManager.getInstance(context);

            if( pm.isActivated() == false ){
                return;
            }

            if ( (cm.isTrial() || cm.isFree()) && WSFeatureConfig.EBackup_Contacts.isEnabled(context) ){

                if (cm.getLongConfig(ConfigManager.Configuration.CONTACT_SAVED_EVENT_NOTI_INTERVAL_SECS) >= 0){
                    ContentObserver contactObserver = new ContactChangeObserver(context, new EventBasedNotification());
                    // Passing true also reports changes below the contacts URI. A fresh instance
                    // serves as the observer's callback.
                    context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
                    contactObserverRegistered = true;

                }
            }
        }

    }

    @Override
    public void contactAdditionNotificationCallback(Context context) {

        EventBasedNotification.processContactsAddedEventNotification(context);

    }

    /**
     * Each event type carries a lowercase name string, returned by getEventTypeName.
     */
    public enum EventTypes {

        SMS_RECEIVED("sms_received"),
        SD_CARD_INSERTED("sdcard_inserted"),
        PACKAGE_ADDED("package_added"),
        CONTACT_ADDED("contact_added"),
        BROWSER_LAUNCHED("browser_launched");

        String eventName;

        EventTypes(String eventName){
            this.eventName = eventName;
        }

        public String getEventTypeName(){
            return eventName;
        }
    }
}
