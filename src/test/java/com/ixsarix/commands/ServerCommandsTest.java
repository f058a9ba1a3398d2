package com.ixsarix.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ixsarix.dataStorage.PolicyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
