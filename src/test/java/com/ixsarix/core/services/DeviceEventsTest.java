package com.ixsarix.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenrivio.command.CommandParser;
import com.zenrivio.encryption.AESEncryption;
import com.zenrivio.resources.R;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The phone's own events as the app's receiver gets them: a new SIM (buddies told, phone locked
 * by the settings) and a boot (the lock put back, the heartbeat and scheduled tasks set again).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    private static final String OLD_SIM = "310260000000001";
    private static final String NEW_SIM = "310260000000002";
    private static final String BUDDY = "5559870000";

    private CommandTestSupport support;
    private PolicyManager policy;
    private TelephonyManager tm;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        policy = PolicyManager.getInstance(support.app);
        policy.setUserName("Alex");
        policy.addSafeSIM(OLD_SIM);
        policy.setCurrentSIM(OLD_SIM);
        policy.addBuddyNumber("Buddy", BUDDY, true);
        policy.setAutoLockOnSIMChangePolicy(true);
        policy.setLocationOnLockPolicy(false);
        tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @After
    public void tearDown() {
        support.close();
    }

    private void broadcast(String action) {
        support.app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newSimTellsBuddiesAndLocks() throws Exception {
        shadowOf(tm).setSubscriberId(NEW_SIM);
        broadcast(QuaveVexIntents.ACTION_SIM_STATE_CHANGED.toString());
        String told = support.app.getString(R.string.ws_unsafe_sim_sms_body).replace("{0}", "Alex");
        assertTrue(support.runUntil(() -> policy.isDeviceLocked() && support.sentSms().contains(BUDDY + ": " + told)
                && authSimSms() != null, 30000));
        // The lock is reported to the server, the SIM check goes to it by SMS, encrypted.
        assertFalse(support.received("lk ").isEmpty());
        String sms = authSimSms();
        String text = AESEncryption.CBCBase64DecodeAndDecryptString(
                sms.substring(sms.indexOf(" E ") + 3), CommandTestSupport.KEY);
        assertTrue(text, text.startsWith("authsim ") && text.contains("-s " + NEW_SIM));
        assertEquals(NEW_SIM, policy.getCurrentSIM());
    }

    @Test
    public void theServerAskingAgainGetsTheSimCheckBySms() throws Exception {
        WSComponentManager.onWSServerCommand(support.app, CommandParser.parseLines(support.app, "authsim -f 1", "")[0]);
        assertTrue(support.runUntil(() -> authSimSms() != null, 20000));
    }

    @Test
    public void airplaneModeLocksWhenTheSettingsSaySo() throws Exception {
        shadowOf(tm).setSubscriberId(OLD_SIM);
        policy.setAirplaneLockPolicy(true);
        // the code reads the system setting, which Robolectric keeps apart from the global one
        android.provider.Settings.System.putInt(support.app.getContentResolver(),
                android.provider.Settings.System.AIRPLANE_MODE_ON, 1);
        broadcast(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        assertTrue(support.runUntil(() -> policy.isDeviceLocked(), 30000));
        assertTrue(policy.getStoredLockCommand(), policy.getStoredLockCommand().contains("-lr 1"));
    }

    /** The SIM check the phone sent to the server's number, if any. */
    private String authSimSms() {
        for (String sms : support.sentSms()) {
            if (sms.contains(": " + CommandParser.BUILD_TAG + CommandTestSupport.KEY_ID + " E ")) {
                return sms;
            }
        }
        return null;
    }

    @Test
    public void bootPutsTheLockBackAndSetsTheHeartbeat() throws Exception {
        shadowOf(tm).setSubscriberId(OLD_SIM);
        policy.setStoredLockCommand("lk -m Lost phone -a 0 -lr 0");
        policy.setDeviceLocked(true, false);
        policy.setICBSUpgradeRequired(true);

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        AlarmManager alarms = (AlarmManager) support.app.getSystemService(Context.ALARM_SERVICE);
        // The heartbeat, the subscription check and the pending branding download are set again.
        assertTrue(support.runUntil(() -> alarmFor(alarms, QuaveVexIntents.START_HEART_BEAT)
                && alarmFor(alarms, QuaveVexIntents.CHECK_SUBSCRIPTION)
                && alarmFor(alarms, QuaveVexIntents.ICBS_UPGRADE_TASK) && lockShown(), 30000));
    }

    private boolean lockShown() {
        Intent started;
        while ((started = shadowOf(support.app).getNextStartedActivity()) != null) {
            if (QuaveVexIntents.LOCK.toString().equals(started.getAction())
                    && "Lost phone".equals(started.getStringExtra("m"))) {
                return true;
            }
        }
        return false;
    }

    private boolean alarmFor(AlarmManager alarms, QuaveVexIntents action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? new Intent() : shadowOf(alarm.operation).getSavedIntent();
            if (action.toString().equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
