package com.quavevex.suite.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Looper;

import com.ixsarix.utils.QuaveVexIntents;
import com.zenrivio.wsstorage.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-admin receiver: enabling the admin starts the monitoring.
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
}
