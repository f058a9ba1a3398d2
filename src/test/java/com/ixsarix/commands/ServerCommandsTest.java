package com.ixsarix.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.ixsarix.backup.DeviceProtectionTestSupport;

import com.ixsarix.dataStorage.PolicyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Commands that the server hands out with a heartbeat, each run on the phone and acknowledged to
 * the server as the code does.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandsTest {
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
    public void lockUnlockAndLocate() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        support.server.enqueue(CommandTestSupport.KEY_ID, "lk -m Lost phone -a 0 -lr 0");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.acks("lk").size() == 1, 20000));
        assertTrue(policy.isDeviceLocked());
        assertTrue(policy.getStoredLockCommand().startsWith("lk "));

        support.server.enqueue(CommandTestSupport.KEY_ID, "ulk");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.acks("ulk").size() == 1, 20000));
        assertFalse(policy.isDeviceLocked());

        // Locate: the fix found goes back in the acknowledgement.
        shadowOf(support.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) support.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        support.server.enqueue(CommandTestSupport.KEY_ID, "l");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> !shadowOf(lm).getRequestLocationUpdateListeners().isEmpty(), 20000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        assertTrue(support.runUntil(() -> support.acks("l").size() == 1, 20000));
        String ack = support.acks("l").get(0);
        assertTrue(ack, ack.contains("-y 1") && ack.contains("-lat 48.8584") && ack.contains("-lon 2.2945"));
        assertEquals(1, support.acks("ulk").size());
    }

    @Test
    public void backupRestoreAndSub() throws Exception {
        DeviceProtectionTestSupport.reset();
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        Uri sms = Uri.parse("content://sms");
        ContentResolver cr = support.app.getContentResolver();
        ContentValues v = new ContentValues();
        v.put("date", 1300000000000L);
        v.put("address", "+15551230001");
        v.put("body", "see you at 5");
        v.put("type", 1);
        cr.insert(sms, v);

        // Posted as a user does; sub runs on the phone and is not acknowledged.
        HttpURLConnection post = (HttpURLConnection) new URL(support.server.getUrl() + "/queue/"
                + CommandTestSupport.KEY_ID).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("backup -c 0 -m 1 -cl 0\nsub".getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.acks("backup").size() == 1, 20000));
        assertTrue(support.acks("backup").get(0).contains("-y 1"));

        // The server's restore brings the uploaded message back.
        cr.delete(sms, null, null);
        support.server.enqueue(CommandTestSupport.KEY_ID, "restore -c 0 -m 1");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.acks("restore").size() == 1, 20000));
        assertTrue(support.acks("restore").get(0).contains("-y 1"));
        // Its acknowledgement answered, the restore holds back no later heartbeat.
        assertTrue(support.runUntil(() -> !WSBaseCommand.hasCommandRunning(), 20000));
        Cursor c = cr.query(sms, new String[] {"body"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("see you at 5", c.getString(0));
        c.close();
        assertTrue(support.acks("sub").isEmpty());
    }
}
