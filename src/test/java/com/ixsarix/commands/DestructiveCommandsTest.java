package com.ixsarix.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.quavevex.suite.core.WSDeviceReceiver;
import com.ixsarix.activities.WipeActivity;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * Wipe and disconnect as the server sends them, run against Robolectric's device: the factory
 * reset reaches the device policy manager after the acknowledgement, and the disconnect
 * deactivates the phone and ends the process (here held back by the test's security manager).
 */
@RunWith(RobolectricTestRunner.class)
public class DestructiveCommandsTest {
    /** Refuses System.exit so that the test's process goes on; allows everything else. */
    private static final class NoExit extends SecurityManager {
        volatile int exitStatus = -1;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            exitStatus = status;
            throw new SecurityException("exit " + status);
        }
    }

    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void wipeWithFactoryResetIsAcknowledgedThenWipes() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) support.app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(support.app, WSDeviceReceiver.class));
        ConfigManager.getInstance(support.app).updateDB(Configuration.FR_ON_WIPE, "true");

        support.server.enqueue(CommandTestSupport.KEY_ID,
                "wipe -c 1 -m 1 -cl 1 -p 0 -v 0 -mc 0 -bu 0 -wbf 1 -frt 1");
        support.heartBeat(false);
        PolicyManager policy = PolicyManager.getInstance(support.app);
        boolean done = support.runUntil(() -> shadowOf(dpm).getWipeCalledTimes() == 1
                && !support.acks("wipe").isEmpty() && !policy.isWipeInProgress(), 30000);
        assertTrue(shadowOf(dpm).getWipeCalledTimes() + " " + support.server.getAcks(CommandTestSupport.KEY_ID)
                + " " + policy.isWipeInProgress(), done);
        String ack = support.acks("wipe").get(0);
        assertTrue(ack, ack.contains("-fr 1") && ack.contains("-frt 1"));
        // The one-shot wipe settings are cleared for the next run.
        assertFalse(policy.isFactoryReset());
    }

    @Test
    public void backupBeforeWipeUploadsTheMessagesThenWipesThem() throws Exception {
        DeviceProtectionTestSupport.reset();
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        Uri sms = Uri.parse("content://sms");
        ContentValues v = new ContentValues();
        v.put("date", 1300000000000L);
        v.put("address", "+15551230001");
        v.put("body", "see you at 5");
        v.put("type", 1);
        support.app.getContentResolver().insert(sms, v);

        support.server.enqueue(CommandTestSupport.KEY_ID, "wipe -c 0 -m 1 -cl 0 -p 0 -v 0 -mc 0 -bu 1 -wbf 0 -frt 0");
        support.heartBeat(false);
        PolicyManager policy = PolicyManager.getInstance(support.app);
        assertTrue(support.runUntil(() -> !support.acks("wipe").isEmpty() && !policy.isWipeInProgress(), 30000));
        // SMS is bit 1: asked for, backed up and wiped.
        String ack = support.acks("wipe").get(0);
        assertTrue(ack, ack.contains("-req 2") && ack.contains("-bu 1") && ack.contains("-bur 2") && ack.contains("-y 1"));
        assertFalse(support.received("datapost ").isEmpty());
        Cursor c = support.app.getContentResolver().query(sms, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void wipeStartedByItsOwnScreenCompletesAndClearsItsFlags() throws Exception {
        // No wipe entry was shown first: the task's worker thread is the first to use its handler.
        DeviceProtectionTestSupport.reset();
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        WipeActivity wipe = DeviceProtectionTestSupport.start(WipeActivity.class, QuaveVexIntents.WIPE_ACTIVITY.toString()).get();
        wipe.findViewById(R.id.ws_wipe_btn_id).performClick();
        // "Back up and wipe", then wipe even if the backup fails.
        for (int i = 0; i < 2; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        PolicyManager policy = PolicyManager.getInstance(support.app);
        String completed = support.app.getString(R.string.ws_wipe_all_data_completed);
        assertTrue(support.runUntil(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && !policy.isWipeInProgress() && completed.equals(
                    ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        }, 30000));
        assertFalse(policy.isWipeSMSEnabled() || policy.isWipeContactsEnabled());
    }

    @Test
    public void lightWipeOfNothingAndDisconnect() throws Exception {
        // f is a base-64 number: "A" is 0, nothing to wipe.
        support.server.enqueue(CommandTestSupport.KEY_ID, "lwipe -f A");
        support.server.enqueue(CommandTestSupport.KEY_ID, "dc");
        assertEquals(2, heartBeatUntilExit());
        assertTrue(PolicyManager.getInstance(support.app).isDC());
    }

    @Test
    public void disconnectInTheForegroundDeactivatesBeforeTheRestart() throws Exception {
        // The program on the screen, as the phone reports its process.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                support.app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) support.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        support.server.enqueue(CommandTestSupport.KEY_ID, "dc");
        assertEquals(2, heartBeatUntilExit());
        // The splash is set to come back after the exit, on a device that is no longer activated.
        boolean splash = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) support.app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            splash |= alarm.operation != null && QuaveVexIntents.SHOW_SPLASH.toString()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(splash);
        assertFalse(PolicyManager.getInstance(support.app).isActivated());
    }

    /** Runs the heartbeat that fetches the queued commands until the program exits: its status. */
    private int heartBeatUntilExit() throws Exception {
        NoExit noExit = new NoExit();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(noExit);
        try {
            support.heartBeat(false);
            assertTrue(support.runUntil(() -> noExit.exitStatus != -1, 30000));
        } finally {
            System.setSecurityManager(before);
        }
        return noExit.exitStatus;
    }
}
