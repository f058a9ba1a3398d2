/*
 * Schedules location reminder notifications from a settings string. init clears the
 * LocationReminder preferences and stores the parsed periods, the daily window, and the current
 * time as both registration and last-reminder time. scheduleNotification sets a one-shot first
 * alarm some seconds after registration. It also sets a recurring second alarm some days after the
 * last reminder, shifted by random days, at a random time in the window. LocNotifReceiver shows
 * each notification and, for the recurring type, stores the show time and schedules the next, so
 * the cycle runs only after init has stored the periods.
 */
package com.ixsarix.managers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import android.content.BroadcastReceiver;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.StringUtils;
public class LocReminderMgr
{
    /**
     * Name of the private preferences file that holds every reminder setting and timestamp used
     * below.
     */
    private static final String	LOCATION_REMINDER	= "LocationReminder";
    
    // Parses "|"-separated settings; the fifth field is a "HH:mm-HH:mm" time window
    private static ClientInfoHolder parseReminderSettings(Context context, String data)
    {
        // Fields are filled by token position; tokens past the fifth are ignored and missing ones
        // leave their fields null. StringTokenizer treats adjacent '|' as one separator, so an
        // empty field shifts the later ones down a position.
        ClientInfoHolder dataHolder = null;
        StringTokenizer tokenizer = new StringTokenizer(data, "|");
        int count = 0;
        dataHolder = new ClientInfoHolder();
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            switch (count)
            {
                case 0:
                    dataHolder.header = token;
                    break;
                case 1:
                    dataHolder.firstNotifPeriod = token;
                    break;
                case 2:
                    dataHolder.secNotifPeriod = token;
                    break;
                case 3:
                    dataHolder.secNotifRandomPeriod = token;
                    break;
                case 4:
                    String[] timeData = token.split("-");
                    String[] token1 = timeData[0].split(":");
                    Locale locale = Locale.US;
                    // Converts clock time to decimal hours: "08:30-17:45" gives start 8 + 30/60 =
                    // 8.50 and end 17 + 45/60 = 17.75. A value without '-' or ':' throws instead.
                    float start = Integer.parseInt(token1[0]) + (Integer.parseInt(token1[1]) / 60f);
                    // Locale.US keeps '.' as the decimal mark, so Float.parseFloat in
                    // scheduleSecNotification can read the stored value back.
                    dataHolder.secNotifRandomStartTime = String.format(locale, "%.2f", start);
                    token1 = timeData[1].split(":");
                    float end = Integer.parseInt(token1[0]) + (Integer.parseInt(token1[1]) / 60f);
                    dataHolder.secNotifRandomEndTime = String.format(Locale.US, "%.2f" ,end);
                    Tracer.d("LocReminderMgr", "start time:" + dataHolder.secNotifRandomStartTime + " end time:" + dataHolder.secNotifRandomEndTime);
                    break;

                default:
                    break;
            }
            count++;
        }

        return dataHolder;
    }
    
    /**
     * Used only to make log messages readable, formatted in the device's default locale and time
     * zone.
     */
    private static String formatTimestamp(long time) {
        Date dateFormat = new Date(time);
        return new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(dateFormat);
    }
    
    private static void scheduleFirstNotification(Context context) {
        Tracer.d("LocReminderMgr", "scheduleFirstNotification called");

        String firstNotifPeriod = getPreference(context, "firstNotifPeriod", "-1");
        // The period is in seconds. The default -1, used when nothing is stored, disables the
        // first notification, while 0 schedules it for the registration time itself.
        int lFirstNotifPeriod = Integer.parseInt(firstNotifPeriod);
        Tracer.d("LocReminderMgr", "scheduleFirstNotification lFirstNotifPeriod:" + lFirstNotifPeriod);
        if (lFirstNotifPeriod >= 0)
        {
            String isFirstnotifShown = getPreference(context, "firstNotifShown", "false");
            // Once the receiver has marked it shown, later calls never schedule it again until
            // init clears the preferences.
            if (!Boolean.parseBoolean(isFirstnotifShown))
            {
                // Example: a period of 3600 and registration time T give an alarm at T + 3,600,000
                // ms.
                long firstNotifTime = (lFirstNotifPeriod * 1000L) + Long.parseLong(getPreference(context, "productRegTime", "0"));
                Tracer.d("LocReminderMgr", "first notification time is" + formatTimestamp(firstNotifTime));
                int NOTIF_TYPE_FIRST = 1;
                // Request code 2030507 differs from the second notification's 2030608, so both
                // alarms can be pending at once.
                scheduleAlarm(context, firstNotifTime, 2030507, NOTIF_TYPE_FIRST);
            }
        }
    }
    
    private static void scheduleAlarm(Context context, long time, int requestCode, int notifType)
    {
        // Broadcast to the notification receiver at the given time
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        Intent intent = new Intent(context, LocReminderMgr.LocNotifReceiver.class);
        intent.putExtra("NOTIF_TYPE", notifType);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, and
        // setting an alarm with it replaces the earlier alarm, so each request code has at most
        // one pending alarm.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long TimeInterval = time;
        // RTC_WAKEUP uses wall-clock time and wakes the device; a time already in the past fires
        // right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP,TimeInterval,pendingintent);
    }
    
    private static void saveReminderSettings(Context context, ClientInfoHolder loc_info)
    {
        SharedPreferences preferences = context.getSharedPreferences(LOCATION_REMINDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Putting a null string removes the key, so fields missing from the settings string fall
        // back to the defaults passed to getPreference.
        editor.putString("firstNotifPeriod", loc_info.firstNotifPeriod);
        editor.putString("secNotifPeriod", loc_info.secNotifPeriod);
        // These key names must match, spelling included, the strings read back in
        // scheduleSecNotification.
        editor.putString("secNotifRamdomPeriod", loc_info.secNotifRandomPeriod);
        editor.putString("secNotifRamdomStartTime", loc_info.secNotifRandomStartTime);
        editor.putString("secNotifRamdomEndTime", loc_info.secNotifRandomEndTime);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Registration and last-reminder time share one timestamp, so the first recurring reminder
        // is measured from init.
        editor.putString("productRegTime", timestamp);
        editor.putString("lastSectNotifTime", timestamp);
        editor.commit();
    }
    
    // Subtracts the current time of day from the given time
    private static long resetToStartOfDay(long time) {
        Tracer.d("LocReminderMgr", " before resetting time is :" + formatTimestamp(time));
        Calendar c = Calendar.getInstance();
        long hour = c.get(Calendar.HOUR_OF_DAY);
        long minute = c.get(Calendar.MINUTE);
        long second = c.get(Calendar.SECOND);
        long ms = c.get(Calendar.MILLISECOND);
        // Example: at 10:15:00.000 the subtracted interval is 10*3,600,000 + 15*60,000 =
        // 36,900,000 ms.
        long interval = (hour * 60 * 60 * 1000) + (minute * 60 * 1000) + (second * 1000) + ms;
        time = time - interval;
        Tracer.d("LocReminderMgr", " after resetting time is :" + formatTimestamp(time));
        return time;
    }
    
    private static void clearReminderSettings(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(LOCATION_REMINDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing also drops firstNotifShown and nextSectNotifTime, so after init the first
        // notification can be shown again and the recurring one is planned afresh.
        editor.clear();
        editor.commit();
    }
    
    private static String getPreference(Context context, String key, String default_value) {
        SharedPreferences preferences = context.getSharedPreferences(LOCATION_REMINDER, Context.MODE_PRIVATE);
        return preferences.getString(key, default_value);
    }
    
    static void putPreference(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(LOCATION_REMINDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before the caller goes on, as the
        // receiver relies on before rescheduling.
        editor.commit();
    }

    static void showNotification(Context mContext, String title, String msgText)
    {
        Tracer.d("LocReminderMgr", "showNotification called");
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService("notification");
        int stat_sys_default1 = R.drawable.shell;
        // Tapping the notification broadcasts type -1 to the receiver, which ignores it, while
        // FLAG_AUTO_CANCEL removes the notification.
        Intent intent = new Intent(mContext, LocReminderMgr.LocNotifReceiver.class);
        int NOTIF_TYPE_NONE = -1;
        intent.putExtra("NOTIF_TYPE", NOTIF_TYPE_NONE);
        PendingIntent pendingintent1 = PendingIntent.getBroadcast(mContext, 2130609, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification1 = new Notification.Builder(mContext).setSmallIcon(stat_sys_default1)
                .setTicker(msgText).setWhen(System.currentTimeMillis()).setContentTitle(title)
                .setContentText(msgText).setContentIntent(pendingintent1).getNotification();
        notification1.defaults |= Notification.DEFAULT_SOUND;
        notification1.defaults |= Notification.DEFAULT_VIBRATE;
        notification1.defaults |= Notification.DEFAULT_LIGHTS;
        notification1.flags |= Notification.FLAG_AUTO_CANCEL;
        int numofNotifs = 102;
        // The fixed id 102 makes each new reminder replace one still on screen.
        mNotificationManager.notify(numofNotifs, notification1);
    }
    
    /*
     * Clears the stored reminder settings and stores the ones parsed
     * from the given data
     */
    public static void init(Context context, String notificationData) {
        Tracer.d("LocReminderMgr", "init called :" + notificationData);
        // Clearing first keeps keys from an earlier configuration from surviving into the new one.
        clearReminderSettings(context);
        ClientInfoHolder loc_info = parseReminderSettings(context, notificationData);
        saveReminderSettings(context, loc_info);
    }
    
    /*
     * Schedules the second notification to be shown right away
     */
    public static void scheduleInstantSecNotification(Context context)
    {
        long curr_time = System.currentTimeMillis();
        // Storing now as the next time keeps it ahead of lastSectNotifTime until the receiver
        // shows this reminder and then plans the next one from scratch.
        putPreference(context, "nextSectNotifTime",String.valueOf(curr_time));
        Tracer.d("LocReminderMgr", "scheduleInstantSecNotification : on upgrade second notif will be shown at " + formatTimestamp(curr_time));
        int NOTIF_TYPE_INSTANT = 2;
        // Uses the same request code as the regular second alarm, so this replaces any pending
        // one.
        scheduleAlarm(context, curr_time, 2030608, NOTIF_TYPE_INSTANT);
    }
    
    public static void scheduleNotification(Context context) {
        Tracer.d("LocReminderMgr", "scheduleNotification called");
        scheduleFirstNotification(context);
        scheduleSecNotification(context);
    }
    
    public static void scheduleSecNotification(Context context)
    {
        Tracer.d("LocReminderMgr", "scheduleSecNotification called");
        String secNotifPeriod = getPreference(context, "secNotifPeriod", "-1");
        int lSecNotifPeriod = Integer.parseInt(secNotifPeriod);
        Tracer.d("LocReminderMgr", "scheduleSecNotification lSecNotifPeriod:" + lSecNotifPeriod);
        // Periods here are in days. The period must exceed the random spread, which keeps the
        // shifted gap at least one day.
        if (lSecNotifPeriod > 0)
        {
            int RamdomPeriod = Integer.parseInt(getPreference(context, "secNotifRamdomPeriod", "0"));
            if (lSecNotifPeriod > RamdomPeriod)
            {
                long LastNotifTime = Long.parseLong(getPreference(context, "lastSectNotifTime", "0"));
                long nextSectNotifTime;
                long NextNotifTime = Long.parseLong(getPreference(context, "nextSectNotifTime", "0"));
                // Last at or past next means the planned reminder was shown, or none was planned
                // since next defaults to 0, so a new time is drawn. Otherwise the stored, still
                // unshown time is reused.
                if(LastNotifTime >= NextNotifTime){ // new scheduling then
                    Random randNo = new Random();                    
                    // nextInt(2R + 1) - R picks whole days uniformly from -R to R; with R = 2 the
                    // shift is one of -2 to 2.
                    long randonDays = randNo.nextInt(RamdomPeriod * 2 + 1) - RamdomPeriod;
                    long delay_interval = lSecNotifPeriod * 24L * 60 * 60 * 1000;
                    delay_interval = delay_interval + (randonDays*24*60*60*1000);
                    // Example: period 7 and shift +1 give 8 days = 691,200,000 ms after the last
                    // reminder, before the time of day is subtracted.
                    nextSectNotifTime = resetToStartOfDay(LastNotifTime + delay_interval);
                    float RamdomStartTime = Float.parseFloat(getPreference(context, "secNotifRamdomStartTime", "0"));
                    float RamdomEndTime = Float.parseFloat(getPreference(context, "secNotifRamdomEndTime", "0"));
                    // Example: window 8.50 to 17.75 and nextFloat 0.4 give 8.5 + 0.4 * 9.25 = 12.2
                    // hours, so 43,920,000 ms are added after the day reset.
                    float RandonTime = (randNo.nextFloat()*(RamdomEndTime-RamdomStartTime))+RamdomStartTime;
                    delay_interval = (long)(RandonTime * 3600000f);
                    Tracer.d("LocReminderMgr", "random time" + (delay_interval/(60 * 60 * 1000)) + " random period" + randonDays);
                    nextSectNotifTime = nextSectNotifTime + delay_interval;
                    putPreference(context, "nextSectNotifTime",String.valueOf(nextSectNotifTime));
                }else {//restart
                    Tracer.d("LocReminderMgr", "Old set alarm not shown so schedule it again");
                    nextSectNotifTime = NextNotifTime;
                }
                Tracer.d("LocReminderMgr", "next schedule notification time is" + formatTimestamp(nextSectNotifTime));
                    
                int NOTIF_TYPE_SEC = 2;
                // The instant and the regular path both use type 2 and request code 2030608, so
                // the receiver handles them alike.
                scheduleAlarm(context, nextSectNotifTime, 2030608, NOTIF_TYPE_SEC);
            }
        }
    }

    public static class LocNotifReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The app name fills the placeholders of both the title and the message strings.
            String AppName = PolicyManager.getInstance(context).getAppName();
            int NOTIF_TYPE_NONE = -1;
            int lNotifType = intent.getIntExtra("NOTIF_TYPE", NOTIF_TYPE_NONE);
            Tracer.d("LocReminderMgr", "onReceive:called lNotifType" + lNotifType);
            // Types 1 and 2 must match the values put by the scheduling methods; -1 comes from
            // tapping a shown notification.
            int NOTIF_TYPE_FIRST = 1;
            if (NOTIF_TYPE_FIRST == lNotifType)
            {
                Tracer.d("LocReminderMgr", "onReceive:first notification shown");
                // Marked before showing, so scheduleFirstNotification will not set this alarm
                // again.
                LocReminderMgr.putPreference(context, "firstNotifShown", "true");
                LocReminderMgr.showNotification(context,
                StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_title), new String[] {AppName}),
                StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_msg), new String[] {AppName}));
            }
            else
            {
                int NOTIF_TYPE_INSTANT = 2;
                if (NOTIF_TYPE_INSTANT == lNotifType)
                {
                    Tracer.d("LocReminderMgr", "onReceive:second notification shown");
                    // Recording the show time before rescheduling makes lastSectNotifTime reach
                    // nextSectNotifTime, so scheduleSecNotification draws a fresh time instead of
                    // reusing this one.
                    LocReminderMgr.putPreference(context, "lastSectNotifTime", String.valueOf(System.currentTimeMillis()));
                    LocReminderMgr.showNotification(context,
                    StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_title_rec), new String[] {AppName}),
                    StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_msg_rec), new String[] {AppName}));
                    LocReminderMgr.scheduleSecNotification(context);
                }
                else
                {
                    // may be called because of a notification click, nothing to do
                    Tracer.d("LocReminderMgr", "onReceive:may be called because of notification click, don't do anything");
                }
            }
        }
    }
}
