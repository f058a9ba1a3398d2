package com.quavevex.suite.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;
import com.zenrivio.wsstorage.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-admin receiver: enabling the admin starts the monitoring; losing it while the PIN
 * features are on locks the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WSDeviceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    @Test
    public void enablingStartsMonitoring() throws Exception {
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
            if (started == null)
                Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(QuaveVexIntents.MONITORING_SERVICE.getIntentObj(app).getAction(), started.getAction());
    }

    @Test
    public void disablingWithPinFeaturesOnLocksThePhone() throws Exception {
        CommandTestSupport support = new CommandTestSupport();
        try {
            // The test's own call: activated on a trial, with a PIN, as activation leaves it.
            support.activate();
            // The system tells the admin component itself.
            app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
                    .setComponent(new ComponentName(app, WSDeviceReceiver.class)));
            assertTrue(support.runUntil(() -> PolicyManager.getInstance(app).isDeviceLocked(), 30000));
        } finally {
            support.close();
        }
    }
}
