package com.ixsarix.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.quavevex.suite.core.WSDeviceReceiver;
import com.ixsarix.activities.LockPhone;
import com.ixsarix.activities.UninstallActivity;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The lock service keeping the lock screen up until it shows, the logcat watcher, and the alarm
 * service's registration reminder.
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

    /** The alarm that the app set for the action, if any. */
    private PendingIntent alarmFor(QuaveVexIntents action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) support.app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (action.toString().equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                return alarm.operation;
        return null;
    }

    private boolean reminderShown(String ticker) {
        int id = support.app.getResources().getInteger(R.integer.ws_ntf_register_now_id);
        for (Notification n : NotificationTray.getInstance(support.app).getNotifications())
            if (n.mId == id && ticker.contentEquals(n.mTickerText))
                return true;
        return false;
    }

    @Test
    public void registrationReminderShowsAfterBootAndByItsAlarmUntilActivated() throws Exception {
        ConfigManager config = ConfigManager.getInstance(support.app);
        String[] texts = support.app.getResources().getStringArray(R.array.mms_registration_reminders);
        // A boot of a phone not activated shows the first reminder and sets the alarm for the next.
        support.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(support.runUntil(() -> reminderShown(texts[0])
                && alarmFor(QuaveVexIntents.REGISTRATION_REMINDER_ALARM) != null, 30000));
        assertEquals(2, config.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT));

        // The alarm goes off: the alarm service shows the next reminder and counts down.
        PendingIntent alarm = alarmFor(QuaveVexIntents.REGISTRATION_REMINDER_ALARM);
        Intent sent = shadowOf(alarm).getSavedIntent();
        assertEquals(AlarmHandlerService.class.getName(),
                support.app.getPackageManager().resolveService(sent, 0).serviceInfo.name);
        alarm.send();
        assertTrue(support.runUntil(() -> reminderShown(texts[1])
                && config.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT) == 1, 20000));

        // Once activated, the reminder stops.
        support.activate();
        Robolectric.buildIntentService(AlarmHandlerService.class, sent).get().onHandleIntent(sent);
        assertEquals(1, config.getIntegerConfig(Configuration.SHOW_NOT_ACTIVATED_NOTIFICATION_COUNT));
    }

    @Test
    public void logcatWatcherShowsTheUninstallScreenForNewAttempts() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) support.app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(support.app, WSDeviceReceiver.class));
        // What stubs/bin/logcat prints: an attempt logged before the watcher started, then one after.
        SimpleDateFormat time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        long now = System.currentTimeMillis();
        String delete = " I/ActivityManager(  512): START u0 {act=android.intent.action.DELETE dat=package:"
                + support.app.getPackageName() + " cmp=com.android.packageinstaller/.UninstallerActivity}\n";
        File buffer = new File("target/logcat.txt");
        File next = new File("target/logcat.next");
        buffer.getParentFile().mkdirs();
        Files.write(next.toPath(), (time.format(new Date(now - 60000)) + delete + time.format(new Date(now + 60000))
                + delete).getBytes(StandardCharsets.US_ASCII));
        Files.move(next.toPath(), buffer.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // Device admin turned on starts the watcher.
        support.app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
                .setClass(support.app, WSDeviceReceiver.class));
        int[] shown = new int[1];
        Callable<Boolean> uninstallShown = () -> {
            Intent started;
            while ((started = shadowOf(support.app).getNextStartedActivity()) != null) {
                if (UninstallActivity.class.getName().equals(started.getComponent().getClassName())) {
                    shown[0]++;
                }
            }
            return shown[0] > 0;
        };
        assertTrue(support.runUntil(uninstallShown, 20000));

        // With the screen off, the next line ends the watcher.
        shadowOf((PowerManager) support.app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Files.write(buffer.toPath(), (time.format(new Date(now + 60000)) + delete).getBytes(StandardCharsets.US_ASCII),
                StandardOpenOption.APPEND);
        assertTrue(support.runUntil(() -> uninstallShown.call() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("ws_logcat_filtering_monitoring")), 20000));
        assertEquals(1, shown[0]);
    }
}
