/*
 * Shows a "register now" notification while the app is not activated, and keeps re-arming an alarm
 * so it appears again. show() starts the process at boot using the stored boot count, and
 * processRegReminderAlarm handles each alarm that fires. The gap between reminders comes from
 * config: a short burst interval while SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT is above zero, and a
 * longer interval after that. That count and the trigger time stored in PolicyManager are the
 * shared state, and a stored time of zero means no alarm has been set.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;

import com.zenrivio.debug.Tracer;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.services.AlarmHandlerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Calendar;

public class RegisterReminderNotification {

    private static final String TAG = "RegisterReminderNotification";

    /**
     * The trigger time is stored before the alarm is armed, so processRegReminderNotification sees
     * a non-zero value and treats a reminder as already pending.
     */
    private static void scheduleRegReminderAlarm(long nextReminderTime, Context context) {
        PolicyManager policyManager = PolicyManager.getInstance(context);
        policyManager.setRegistrationReminderNotiTriggerTime(nextReminderTime);
        AlarmHandlerService.scheduleNextAlarm(nextReminderTime, QuaveVexIntents.REGISTRATION_REMINDER_ALARM.getIntentObj(context).setClass(context, AlarmHandlerService.class), context);
    }
    
    /**
     * Targets now plus the current interval, so an interval of 600 gives now + 10 minutes. Because
     * processRegReminderAlarm decrements first, a count going from 1 to 0 already picks the longer
     * interval here.
     */
    private static void scheduleNextReminder(Context context) {
        int nextReminderIntervalSeconds = getReminderIntervalSeconds(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis()); 
        calendar.add(Calendar.SECOND, nextReminderIntervalSeconds);
        long nextReminderTime = calendar.getTimeInMillis();
        scheduleRegReminderAlarm(nextReminderTime, context);
    }
    
    /**
     * The given ticker text becomes both the ticker and the second content line, and the body is
     * the "register now" string with the app name filled in. A failure while recording the request
     * flag is only logged, so the posted notification stays in place.
     */
    private static void showRegisterNotification(Context context, String a_szTickerText){
        PolicyManager policyMgr = PolicyManager.getInstance(context);
        ConfigManager configMgr = ConfigManager.getInstance(context);

        String szText = context.getString(R.string.ws_register_now);
        szText = StringUtils.populateResourceString(szText,  new String[]{policyMgr.getAppName()});

        Notification ntf = new Notification();
        ntf.mId = context.getResources().getInteger(R.integer.ws_ntf_register_now_id);
        ntf.mPriority = context.getResources().getInteger(R.integer.ws_ntf_register_now_prior);
        ntf.mTickerText = a_szTickerText;
        ntf.mContent = new NotificationDefaultContent(R.drawable.ws_trial_free, szText, a_szTickerText);
        ntf.mContentIntent = PendingIntent.getActivity(context, 0, QuaveVexIntents.ACTIVATE_PHONE.getIntentObj(context), PendingIntent.FLAG_UPDATE_CURRENT);
        
        NotificationTray.getInstance(context).notify(ntf);
        try {
            configMgr.setConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_REQUEST, "true");
        } catch (Exception e) {
            Tracer.d(TAG, "Exception thrown in setSubscriptionInformation");
        }
    }
    
    /**
     * Does the same arithmetic as scheduleNextReminder without a Calendar. The 1000L makes the
     * multiplication use long, so an interval of 3,000,000 seconds does not overflow int.
     */
    private static long getNextReminderTime(Context context) {
        return System.currentTimeMillis() + getReminderIntervalSeconds(context) * 1000L;
    }
    
    /**
     * A count of 0 or below picks the THEN_AFTER_Z_SECS interval, and any positive count picks
     * IN_Y_SECS. For example, a count of 2 gives the burst interval Y.
     */
    private static int getReminderIntervalSeconds(Context context) {
        ConfigManager configMgr = ConfigManager.getInstance(context);
        int reminderBurstCount = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT);
        Tracer.d(TAG, "Count of aggressive notification to be shown: "+ reminderBurstCount);
        int nextReminderIntervalSeconds = 0;
        if (reminderBurstCount <= 0) { /*Reminder will be shown again after some time*/
            nextReminderIntervalSeconds = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_THEN_AFTER_Z_SECS);
        } else { /*Reminder will be shown in burst*/
            nextReminderIntervalSeconds = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_IN_Y_SECS);
        }
        return nextReminderIntervalSeconds;
    }
    
    /**
     * Only bumps the stored boot count, which show() later passes as the reminder round.
     */
    public static void callOnBoot(PolicyManager policyMgr) {
        policyMgr.incrementRegReminderBootCount();
    }
    
    /**
     * Time-based mode is on if either interval config is positive. When both are zero or negative,
     * reminders depend only on the count and on boots.
     */
    private static boolean isTimeBasedReminderEnabled(Context context) {
        ConfigManager configMgr = ConfigManager.getInstance(context);
        int nextReminderIntervalSeconds = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_IN_Y_SECS);
        int timeBasedReminderThreshold = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_THEN_AFTER_Z_SECS);
        if (nextReminderIntervalSeconds > 0 || timeBasedReminderThreshold > 0) {
            /*SHOW_NOT_ACTIVATED_NOTIFICATION_IN_Y_SECS
             * SHOW_NOT_ACTIVATED_NOTIFICATION_THEN_AFTER_Z_SECS
             * will contain time interval in seconds, which are used to handle notification
             * scheduling, either in time based mode or in burst mode
             * If value of any of the above configs are greater than 0
             * then time based notifications are used.*/
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * In time-based mode the text rotates through the mms_registration_reminders array by total
     * shown count, so a count of 7 with 3 entries picks index 1. The total is incremented only
     * after a successful lookup. A missing array, or an empty one (where % 0 throws
     * ArithmeticException), falls back to the ws_protect_using_ws text with the app name.
     */
    private static void showReminderNotification(Context context) {
        PolicyManager policyManager = PolicyManager.getInstance(context);
        String registerNowString = null;
        if (isTimeBasedReminderEnabled(context)) {
            long nofificationCount = policyManager.getTotalRegistraionReminderNotiCount();
            try {
                String[] registerNowStrings = context.getResources().getStringArray(R.array.mms_registration_reminders);
                registerNowString = registerNowStrings[(int)(nofificationCount % registerNowStrings.length)];
                policyManager.incrementTotalRegistraionReminderNotiCount();
            } catch (Resources.NotFoundException e) {
                registerNowString = context.getString(R.string.ws_protect_using_ws);
                registerNowString = StringUtils.populateResourceString(registerNowString, new String[]{policyManager.getAppName()});
            } catch (ArithmeticException e) {
                registerNowString = context.getString(R.string.ws_protect_using_ws);
                registerNowString = StringUtils.populateResourceString(registerNowString, new String[]{policyManager.getAppName()});
            }
        } else {
            registerNowString = context.getString(R.string.ws_protect_using_ws);
            registerNowString = StringUtils.populateResourceString(registerNowString, new String[]{policyManager.getAppName()});
        }
        showRegisterNotification(context, registerNowString);
    }
    
    /**
     * The stored count never goes below zero, and a call when it is already 0 leaves it unchanged.
     */
    private static void decrementReminderCount(Context context) {
        ConfigManager configMgr = ConfigManager.getInstance(context);
        int reminderCount = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT);
        if (reminderCount > 0) {
            reminderCount = reminderCount - 1;
            configMgr.setIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT, reminderCount);
        }
    }

    /**
     * Returns without rescheduling once the app is activated, which ends the alarm chain. The
     * order matters: decrementing first makes the rescheduled interval reflect the new count.
     */
    public static void processRegReminderAlarm(Context context) {
        PolicyManager policyMgr = PolicyManager.getInstance(context);
        if (policyMgr.isActivated()) {
            return;
        }
        
        decrementReminderCount(context);
        showReminderNotification(context);
        scheduleNextReminder(context);
    }
    
    /**
     * reminderRound is the boot count, and negative configs are clamped to zero. Nothing happens
     * until reminderRound reaches skipCount, so with skipCount 2 and round 1 the method just
     * returns false. The locally read reminderCount is used only in the count-based branch.
     */
    public static boolean processRegReminderNotification(Context context, long reminderRound) {
        boolean showRegisterReminder = false;
        ConfigManager configMgr = ConfigManager.getInstance(context);
        PolicyManager policy = PolicyManager.getInstance(context);
        Tracer.d(TAG, "Boot Count: " + reminderRound);
    
        int reminderCount = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT);
        int skipCount = configMgr.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_FIRST_AFTER_N_REBOOTS);
    
        if (reminderCount < 0)
            reminderCount = 0;
    
        if (skipCount < 0)
            skipCount = 0;
    
        /* Proceed with the process only if it is at least skipCount */
        if (reminderRound >= skipCount) {
            
            if (isTimeBasedReminderEnabled(context)) {
                Tracer.d(TAG, "About to schedule next notification for time based notification ");
                
                // With no stored time the reminder shows now. A stored time later than now +
                // interval, such as 3 hours away with a 1-hour interval, is pulled in to now +
                // interval, while an earlier stored time is kept. Either way the alarm is armed
                // again at the resulting time.
                long alarmTimeInMillis = policy.getRegistrationReminderNotiTriggerTime();
                if (alarmTimeInMillis == 0) {
                    showRegisterReminder = true;
                    decrementReminderCount(context);
                }
                
                // This runs after any decrement above, so both this time and the interval below
                // use the updated count.
                long nextReminderTime = getNextReminderTime(context);
                if (alarmTimeInMillis == 0 || alarmTimeInMillis > nextReminderTime) {
                    int nextReminderIntervalSeconds = getReminderIntervalSeconds(context);
                    Tracer.d(TAG, "Setting alarm for the duration: "
                            + nextReminderIntervalSeconds);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis()); 
                    calendar.add(Calendar.SECOND, nextReminderIntervalSeconds);
                    alarmTimeInMillis = calendar.getTimeInMillis();
                }
                scheduleRegReminderAlarm(alarmTimeInMillis, context);
            } else if (reminderCount > 0) {
                showRegisterReminder = true;
                decrementReminderCount(context);
            }
        }
        
        Tracer.d(TAG, "Show Register Reminder: " + showRegisterReminder);
        
        if (showRegisterReminder) {
            showReminderNotification(context);
        }
        return showRegisterReminder;
    }
    
    /**
     * Uses the boot count that callOnBoot increments as the round that is checked against
     * skipCount.
     */
    public static boolean show(Context context) {
        PolicyManager policy = PolicyManager.getInstance(context);
        long rebootCount = policy.getRegReminderBootCount();
        return processRegReminderNotification(context, rebootCount);
    }

}
