package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.config(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
        List<ShadowAlarmManager.ScheduledAlarm> list = alarms.getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : list) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void alarmsFollowTheSettingsAndAreSetAgainOnChanges() throws Exception {
        ScheduleTaskMgr.resetScheduleScanTime(app);
        ScheduleTaskMgr.resetScheduleUpdateTime(app);
        ScheduleTaskMgr mgr = new ScheduleTaskMgr(app);
        mgr.start();

        ShadowAlarmManager.ScheduledAlarm scan = alarmFor(ScanSchedule.class);
        assertEquals(7 * 24 * 3600 * 1000L, scan.getIntervalMs());
        assertEquals(VSMCfgParser.getLongValue(app, "SETTINGS", "OssNextTime", 0), scan.getTriggerAtMs());
        assertEquals(24 * 3600 * 1000L, alarmFor(UpdateSchedule.class).getIntervalMs());

        // the update interval changed in the settings: the update alarm turns weekly
        VSMCfgParser.setValue(app, "SETTINGS", "OsuInterval", "3");
        SettingsBase.sendChangedEvent(app, 401);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7 * 24 * 3600 * 1000L, alarmFor(UpdateSchedule.class).getIntervalMs());

        // a new time zone: both times are worked out again
        VSMCfgParser.setValue(app, "SETTINGS", "OssNextTime", "1000");
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        long next = VSMCfgParser.getLongValue(app, "SETTINGS", "OssNextTime", 0);
        assertNotEquals(1000L, next);
        assertEquals(next, alarmFor(ScanSchedule.class).getTriggerAtMs());

        // scheduled scan switched off: its alarm goes, the update alarm stays
        VSMCfgParser.setValue(app, "SETTINGS", "OssSwitch", "false");
        SettingsBase.sendChangedEvent(app, 312);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarmFor(ScanSchedule.class));
        assertNotNull(alarmFor(UpdateSchedule.class));

        mgr.stop();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
