/*
 * Keeps scan and update schedules in line with clock changes. When the time is set, each schedule
 * is reset and restarted only if its stored next run now lies more than one interval ahead. A time
 * zone change resets and restarts both. Any exception, including an unparsable setting, is
 * swallowed.
 */
package com.zenrivio.vsmandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class TimeChangeReceiver extends BroadcastReceiver {
    final ScheduleTaskMgr mgr;

    TimeChangeReceiver(ScheduleTaskMgr mgr) {
        super();
        this.mgr = mgr;
    }

    /**
     * Reads the next run time in milliseconds and the interval in minutes from SETTINGS; if either
     * is missing, the schedule is not due.
     */
    private boolean isScheduleDue(String nextTimeKey, String intervalKey) {
        boolean due = false;
        String scheduleTime = VSMCfgParser.getValue(this.mgr.context, "SETTINGS", nextTimeKey);
        if (scheduleTime != null) {
            long scheduleTimeInMillis = Long.parseLong(scheduleTime);
            String interval = VSMCfgParser.getValue(this.mgr.context, "SETTINGS", intervalKey);
            if (interval != null) {
                int intervalInMinutes = Integer.valueOf(interval).intValue();
                long intervalInMillis = ScheduleTaskMgr.getIntervalMillis(intervalInMinutes);
                long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeInMillis <= scheduleTimeInMillis - intervalInMillis) {
                    due = true;
                }
            }
        }

        return due;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.intent.action.TIME_SET")) {
                if (this.isScheduleDue("OssNextTime", "OssInterval")) {
                    ScheduleTaskMgr.resetScheduleScanTime(context);
                    this.mgr.restartScheduleScan();
                }

                if (this.isScheduleDue("OsuNextTime", "OsuInterval")) {
                    ScheduleTaskMgr.resetScheduleUpdateTime(context);
                    this.mgr.restartScheduleUpdate();
                }

                return;
            }

            if (intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {
                ScheduleTaskMgr.resetScheduleScanTime(context);
                this.mgr.restartScheduleScan();
                ScheduleTaskMgr.resetScheduleUpdateTime(context);
                this.mgr.restartScheduleUpdate();
            }
        } catch (Exception ignored) {
        }
    }
}
