package com.zenrivio.fw.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence service as framework.xml names it, behind LicenseManager: every gate reads the
 * stored activation, licence type and masks.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    @Test
    public void featuresFollowActivationAndLicenceType() {
        LicenseManager licence = LicenseManager.getInstance(app);
        ConfigManager config = ConfigManager.getInstance(app);

        // Not activated: nothing is enabled, whatever the licence.
        assertFalse(licence.isUserActivated());
        assertFalse(licence.isFeatureEnabled("ws"));
        assertTrue(licence.isFeatureVisible("ws"));

        // The test's own call sets the activated, free state through the app's storage.
        RegPolicyManager.getInstance(app).setActivated(true);
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 2);
        assertTrue(licence.isFeatureEnabled("ws"));
        assertFalse(licence.isFeatureEnabled("vsm"));
        assertFalse(licence.isFeatureEnabled("no.such.feature"));

        // A trial takes the trial masks; a feature hidden by the display mask stays off.
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        config.setIntegerConfig(Configuration.MSS_TRIAL_ENUM, 0x3);
        assertEquals(1, licence.getSubscriptionType());
        assertTrue(licence.isFeatureEnabled("vsm"));
        assertFalse(licence.isFeatureEnabled("sa"));
        config.setIntegerConfig(Configuration.MSS_DISPLAY_ENUM, 0x1);
        assertFalse(licence.isFeatureVisible("vsm"));
        assertFalse(licence.isFeatureEnabled("vsm"));
    }

    @Test
    public void expiryRunsFromTheStoredStartAndLength() {
        LicenseManager licence = LicenseManager.getInstance(app);
        assertEquals(0L, licence.getSubscriptionExpiryTime());
        long now = 1700000000000L;
        assertTrue(ConfigManager.getInstance(app).handleServerSubscriptionInformation("1", "30", now));
        // 30 days, less the 10 s margin the subscription keeps.
        assertEquals(now + 30L * 24 * 3600 * 1000 - 10000, licence.getSubscriptionExpiryTime());
        // A malformed answer keeps the licence that was there.
        assertFalse(ConfigManager.getInstance(app).handleServerSubscriptionInformation("x", "30", now));
        assertEquals(1, licence.getSubscriptionType());
    }
}
