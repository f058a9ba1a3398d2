package com.ixsarix.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.activities.LockPhone;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock service keeping the lock screen up until it shows, and the alarm service's
 * registration reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAndAlarmServicesTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void lockScreenIsShownAgainUntilItIsUp() throws Exception {
        Intent lock = QuaveVexIntents.LOCK.getIntentObj(support.app).setClass(support.app, LockPhone.class)
                .putExtra("m", "Lost phone").putExtra("a", "0").putExtra("lr", "0");
        LockService.setIntent(lock);
        support.app.startService(QuaveVexIntents.SHOW_LOCK_AGAIN.getIntentObj(support.app));
        int[] shown = new int[1];
        assertTrue(support.runUntil(() -> {
            Intent started;
            while ((started = shadowOf(support.app).getNextStartedActivity()) != null) {
                if (LockPhone.class.getName().equals(started.getComponent().getClassName())) {
                    shown[0]++;
                }
            }
            return shown[0] >= 2;
        }, 20000));
        LockService.stopLockThread();
    }

    @Test
    public void registrationReminderCountsDownAndComesBack() throws Exception {
        ConfigManager config = ConfigManager.getInstance(support.app);
        config.setIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT, 3);
        Intent alarm = QuaveVexIntents.REGISTRATION_REMINDER_ALARM.getIntentObj(support.app)
                .setClass(support.app, AlarmHandlerService.class);
        Robolectric.buildIntentService(AlarmHandlerService.class, alarm).get().onHandleIntent(alarm);
        assertEquals(2, config.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT));
        android.app.AlarmManager am = (android.app.AlarmManager) support.app.getSystemService(android.content.Context.ALARM_SERVICE);
        Intent next = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(QuaveVexIntents.REGISTRATION_REMINDER_ALARM.toString(), next.getAction());

        // Once activated, the reminder stops.
        support.activate();
        Robolectric.buildIntentService(AlarmHandlerService.class, alarm).get().onHandleIntent(alarm);
        assertEquals(2, config.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT));
    }
}
