/*
 * Computes and stores the next run time of two repeating schedules, scan (Oss keys) and update
 * (Osu keys), in the SETTINGS section read through VSMCfgParser, and arms matching AlarmManager
 * alarms. The static methods only rewrite the stored next time, from the interval code, trigger
 * day and trigger time. The instance methods read that stored time back and pass it to
 * setRepeating. start() must run before any restart or stop call: it obtains the AlarmManager,
 * registers the time-change and settings-change receivers and arms both schedules. stop()
 * unregisters both receivers and cancels both alarms.
 */
package com.zenrivio.vsmandroid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;

import java.util.Calendar;
import java.util.Random;

public class ScheduleTaskMgr
{
    /**
     * Maps the stored interval code to a period: 2 gives one day (24 × 3600 × 1000 ms) and 3 gives
     * one week. Any other code gives -1, which every caller treats as no schedule because each
     * checks for a value above zero.
     */
    static long getIntervalMillis(int interval)
    {
        long intervalMillis = -1L;
        if(interval == 2)
        {
            intervalMillis = 86400000L;
        }
        else if(interval == 3)
        {
            intervalMillis = 604800000L;
        }
        return intervalMillis;
    }

    /**
     * Advances the stored next time by whole intervals past now, keeping its phase. It returns
     * without writing when either key is missing, when the interval code is unknown, or when the
     * stored time lies a full interval or more in the future.
     */
    public static void resetNextScheduleTime(Context context, String nextTimeKey, String intervalKey)
    {
        long iNextTime = 0;
        String strNextTimeValue = VSMCfgParser.getValue(context, "SETTINGS", nextTimeKey);
        if(strNextTimeValue != null)
        {
            iNextTime = Long.valueOf(strNextTimeValue);
        }
        else
        {
            return;
        }

        String strIntervalValue = VSMCfgParser.getValue(context, "SETTINGS", intervalKey);
        int interval = 0;
        if(strIntervalValue != null)
        {
            interval = Integer.valueOf(strIntervalValue);
        }
        else
        {
            return;
        }
        long intervalMillis = getIntervalMillis(interval);
        if (intervalMillis > 0)
        {
            Calendar cal = Calendar.getInstance();
            long nowMillis = cal.getTimeInMillis();
            // Integer division truncates toward zero. Daily example: now = T + 2.5 days gives
            // count 2, incremented to 3, so the new time is T + 3 days. Now = T - 0.5 day gives 0,
            // incremented to 1, so the result is T + 1 day. Now = T - 1.5 days gives -1, and
            // nothing is written.
            long count = (nowMillis - iNextTime)/intervalMillis;
            if (count >= 0)
            {
                count++;
                long nextTime = count*intervalMillis + iNextTime;
                VSMCfgParser.setValue(context, "SETTINGS", nextTimeKey, ((Long)nextTime).toString());
                android.text.format.Time t = new android.text.format.Time();
                t.set(nextTime);
                Tracer.d("ScheduleTaskMgr", "The next triggerring time is set to: " + t.toString());
            }
        }
    }

    public static void resetScheduleScanTime(Context context)
    {
        resetScheduleTime(context, "OssNextTime", "OssInterval", "OssTriggerDate", "OssTriggerTime", null, null);
    }

    /**
     * Recomputes the next trigger from the configured trigger day and time of day, not from the
     * previous stored time, then adds a random delay when sizeMaxKey is given. A missing date or
     * time key counts as 0. A missing interval key or an unknown code leaves the stored value
     * untouched.
     */
    public static void resetScheduleTime(Context context, String nextTimeKey, String intervalKey, String scanDateKey, String scanTimeKey, String sizeMaxKey, String sizeStepKey)
    {
        String strScanDateValue;

        String strIntervalValue = VSMCfgParser.getValue(context, "SETTINGS", intervalKey);
        int interval = 0;
        if(strIntervalValue != null)
        {
            interval = Integer.valueOf(strIntervalValue);
        }
        else
        {
            return;
        }
        long intervalMillis = getIntervalMillis(interval);
        if (intervalMillis > 0)
        {
            int iDate = 0;
            int iTime = 0;
            strScanDateValue = VSMCfgParser.getValue(context, "SETTINGS", scanDateKey);
            if(strScanDateValue != null)
            {
                iDate = Integer.valueOf(strScanDateValue);
            }
            String strScanTimeValue = VSMCfgParser.getValue(context, "SETTINGS", scanTimeKey);
            if(strScanTimeValue != null)
            {
                iTime = Integer.valueOf(strScanTimeValue);
            }
            Calendar calHour = Calendar.getInstance();
            // The trigger time is held as seconds since midnight, so 9000 gives 02:30:00. Only
            // hour, minute and second are set, so the milliseconds of the current instant remain
            // in triggerMillis.
            calHour.set(Calendar.HOUR_OF_DAY, iTime / 3600);
            calHour.set(Calendar.MINUTE,  (iTime % 3600) / 60);
            calHour.set(Calendar.SECOND, 0);

            // move the calendar to the trigger day of the current week
            if (interval == 3) // weekly
                calHour.add(Calendar.DATE, iDate - calHour.get(Calendar.DAY_OF_WEEK));

            Calendar cal = Calendar.getInstance();
            long nowMillis = cal.getTimeInMillis();
            long triggerMillis = calHour.getTimeInMillis();
            long spanMillis = 0;

            // The span runs from now to the next instant that is a whole number of intervals away
            // from the trigger. Daily example with trigger 02:30 and now 10:00: 7.5 h have
            // elapsed, so the span is 24 - 7.5 = 16.5 h and the result is 02:30 tomorrow. A weekly
            // trigger moved to an earlier day of the week (DAY_OF_WEEK counts Sunday as 1) also
            // lands here and rolls forward.
            if (nowMillis > triggerMillis)
            {
                spanMillis = intervalMillis - (nowMillis - triggerMillis) % intervalMillis;
            }
            else if (nowMillis < triggerMillis)
            {
                // A trigger later than now is reduced modulo the interval, so a time later today
                // is kept as it is. A gap that is an exact multiple of the interval gives 0, which
                // is handled below.
                spanMillis = (triggerMillis - nowMillis) % intervalMillis;
            }
            else
            {
                spanMillis = intervalMillis;
            }

            long triggerMillisNext;
            // A zero span would make the next time equal now, so it is pushed one full interval
            // ahead instead.
            if (spanMillis != 0)
            {
                triggerMillisNext = spanMillis + nowMillis;
            }
            else
            {
                triggerMillisNext = intervalMillis + nowMillis;
            }

            // Only callers that pass sizeMaxKey get a random delay; both reset helpers in this
            // class pass null. Max and step are counted in seconds: with max 600 and step 60, a
            // draw of 437 rounds down to 420, so 420000 ms is added.
            if(sizeMaxKey != null)
            {
                int iRandom = 0;

                String strScanSizeInKBByteValue = VSMCfgParser.getValue(context, "SETTINGS", sizeMaxKey);
                if(strScanSizeInKBByteValue != null)
                {
                    int iRandomStep = 1;
                    int iRandomMax = Integer.valueOf(strScanSizeInKBByteValue);
                    String strScanSizeInKBStepValue = VSMCfgParser.getValue(context, "SETTINGS", sizeStepKey);
                    if(strScanSizeInKBStepValue != null)
                    {
                        iRandomStep = Integer.valueOf(strScanSizeInKBStepValue);
                        // A step of 0 is forced to 1 so that the rounding below never divides by
                        // zero.
                        if (iRandomStep == 0)
                        {
                            iRandomStep = 1;
                        }
                    }

                    if (iRandomMax != 0)
                    {
                        // Seeding with the current time ties the draw to when the reset runs.
                        // nextInt returns a value from 0 to max - 1 and throws for a negative max.
                        Random rand = new Random(nowMillis);
                        iRandom = rand.nextInt(iRandomMax);
                        iRandom = (iRandom / iRandomStep) * iRandomStep;
                        Tracer.d("ScheduleTaskMgr", "iRandom = " + iRandom);
                    }
                }

                triggerMillisNext +=  iRandom * 1000;
            }

            Calendar calNext = Calendar.getInstance();
            calNext.setTimeInMillis(triggerMillisNext);

            Tracer.d("ScheduleTaskMgr", "             interval: " + Long.toString(intervalMillis));
            Tracer.d("ScheduleTaskMgr", "Will trigger at   year: " + calNext.get(Calendar.YEAR));
            Tracer.d("ScheduleTaskMgr", "Will trigger at  month: " + (calNext.get(Calendar.MONTH) + 1));
            Tracer.d("ScheduleTaskMgr", "Will trigger at    day: " + calNext.get(Calendar.DATE));
            Tracer.d("ScheduleTaskMgr", "Will trigger at   hour: " + calNext.get(Calendar.HOUR));
            Tracer.d("ScheduleTaskMgr", "Will trigger at minute: " + calNext.get(Calendar.MINUTE));
            Tracer.d("ScheduleTaskMgr", "Will trigger at second: " + calNext.get(Calendar.SECOND));

            // Only the stored value changes here. restartScheduleTask reads it later to arm the
            // alarm.
            VSMCfgParser.setValue(context, "SETTINGS", nextTimeKey, ((Long)triggerMillisNext).toString());
        }
    }

    public static void resetScheduleUpdateTime(Context context)
    {
        resetScheduleTime(context, "OsuNextTime", "OsuInterval", "OsuTriggerDate", "OsuTriggerTime", null, null);
    }
    
    /**
     * Used for settings reads, receiver registration and PendingIntent creation. m_AlarmMgr stays
     * null until start() assigns it.
     */
    Context context;
    private AlarmManager m_AlarmMgr;
    private TimeChangeReceiver m_timeChangeReceiver = null;
    private BroadcastReceiver m_settingsChangeReceiver = null;
    
    public ScheduleTaskMgr(Context context)
    {
        this.context = context;
    }

    protected void restartScheduleScan()
    {
        Tracer.d("ScheduleTaskMgr", "Will set scheduled scan");
        restartScheduleTask("OssNextTime", "OssInterval", "OssSwitch", ScanSchedule.class);
    }

    /**
     * Arms a repeating RTC_WAKEUP alarm at the stored next time, or cancels it when the interval
     * code is neither day nor week or the schedule is switched off. m_AlarmMgr is assigned in start(), which must run first.
     */
    protected void restartScheduleTask(String nextTimeKey, String intervalKey, String switchKey, Class<?> serviceClass)
    {
        // Get schedule interval
        String strIntervalValue = VSMCfgParser.getValue(context, "SETTINGS", intervalKey);
        // With no interval key the method does nothing, so an alarm that is already armed is
        // neither replaced nor cancelled.
        if (strIntervalValue != null)
        {
            // A schedule switched off is cancelled like one without a known interval.
            long intervalMillis = VSMCfgParser.getBoolValue(context, "SETTINGS", switchKey, true)
                    ? getIntervalMillis(Integer.valueOf(strIntervalValue)) : -1L;

            Intent intent = InternalIntent.get(context, serviceClass);
            // Arming and cancelling use the same request code and intent, so the cancel below and
            // the one in stop() match this alarm. FLAG_CANCEL_CURRENT drops any existing matching
            // PendingIntent before a new one is created.
            PendingIntent pIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT); 

            if(intervalMillis > 0)
            {
                // Get next schedule time
                String strNextTimeValue = VSMCfgParser.getValue(context, "SETTINGS", nextTimeKey);
                // If no next time has been stored yet, no alarm is armed.
                if(strNextTimeValue != null)
                {
                    long nextTime = Long.valueOf(strNextTimeValue); 
                    android.text.format.Time t = new android.text.format.Time();
                    t.set(nextTime);

                    Tracer.d("ScheduleTaskMgr", "The scheduled task will be triggered at: " + t.toString());
                    m_AlarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, nextTime, intervalMillis, pIntent);
                }
            }
            else
            {
                m_AlarmMgr.cancel(pIntent);
            }
        }
    }

    protected void restartScheduleUpdate()
    {
        Tracer.d("ScheduleTaskMgr", "Will set scheduled update");
        restartScheduleTask("OsuNextTime", "OsuInterval", "OsuSwitch", UpdateSchedule.class);
    }

    public void start()
    {
        // Unregistering the receivers of an earlier start keeps repeated start() calls from
        // leaving duplicate registrations.
        if (m_timeChangeReceiver != null)
        {
            context.unregisterReceiver(m_timeChangeReceiver);
            m_timeChangeReceiver = null;
        }
        if (m_settingsChangeReceiver != null)
        {
            context.unregisterReceiver(m_settingsChangeReceiver);
            m_settingsChangeReceiver = null;
        }

        // register to receive time or time zone changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        m_timeChangeReceiver = new TimeChangeReceiver(this);
        context.registerReceiver(m_timeChangeReceiver, intentFilter);

        // Get the AlarmManager service
        m_AlarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        m_settingsChangeReceiver = new SettingsChangeReceiver(this);
        IntentFilter settingsChangeFilter = new IntentFilter();
        // The action string is generated per context by VSMGlobal.genBroadcastAction. A settings
        // broadcast must carry that same generated string to reach this receiver.
        settingsChangeFilter.addAction(VSMGlobal.genBroadcastAction(context, "com.zenrivio.settingsChanged")); 
        context.registerReceiver(m_settingsChangeReceiver, settingsChangeFilter);

        // Both restarts use m_AlarmMgr, so they must stay after it is assigned above.
        restartScheduleScan();
        restartScheduleUpdate();
    }
    
    public void stop()
    {
        if (m_timeChangeReceiver != null)
        {
            context.unregisterReceiver(m_timeChangeReceiver);
            m_timeChangeReceiver = null;
        }
        if (m_settingsChangeReceiver != null)
        {
            context.unregisterReceiver(m_settingsChangeReceiver);
            m_settingsChangeReceiver = null;
        }

        // cancel schedule scan
        Intent intent = InternalIntent.get(context, ScanSchedule.class);
        // Flags 0 returns the existing PendingIntent or builds an equal one. AlarmManager.cancel
        // removes alarms whose intent matches, so this cancels what restartScheduleTask armed for
        // each service.
        PendingIntent pIntent = PendingIntent.getService(context, 0, intent, 0); 
        m_AlarmMgr.cancel(pIntent);

        // cancel schedule update
        intent = InternalIntent.get(context, UpdateSchedule.class);
        pIntent = PendingIntent.getService(context, 0, intent, 0); 
        m_AlarmMgr.cancel(pIntent);        
    }
}
