package com.ixsarix.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.quavevex.suite.core.WSDeviceReceiver;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.dataStorage.PolicyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        PartDSupport.reset();
        PartDSupport.provider(PartDSupport.SmsProvider.class, "sms");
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
    public void lightWipeOfNothingAndDisconnect() throws Exception {
        // f is a base-64 number: "A" is 0, nothing to wipe.
        support.server.enqueue(CommandTestSupport.KEY_ID, "lwipe -f A");
        support.server.enqueue(CommandTestSupport.KEY_ID, "dc");
        NoExit noExit = new NoExit();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(noExit);
        try {
            support.heartBeat(false);
            assertTrue(support.runUntil(() -> noExit.exitStatus != -1, 30000));
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(2, noExit.exitStatus);
        assertTrue(PolicyManager.getInstance(support.app).isDC());
    }
}
