package com.zenrivio.wsstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Build defaults: written on first use, put back after branding, kept apart from the MO routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps statics between tests: the singletons must bind to this test's app.
		for (Class<?> c : new Class<?>[] { StateManager.class, ConfigManager.class, LicenseManager.class }) {
			Field instance = c.getDeclaredField(c == StateManager.class ? "mInstance" : "instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void defaultsComeBackAfterBrandingAndShortCodesAreRoutes() throws Exception {
		ConfigManager config = ConfigManager.getInstance(app);
		assertEquals("ALL", config.getConfig(Configuration.ALLOW_MCC_MNC).getValue());
		config.updateDB(Configuration.VENDOR_ID, "6");
		config.updateDB(Configuration.ALLOW_MCC_MNC, "310260");
		assertEquals(6, config.getIntegerConfig(Configuration.VENDOR_ID));

		config.SetDefaultConfig();
		assertEquals(1, config.getIntegerConfig(Configuration.VENDOR_ID));
		assertEquals("ALL", config.getConfig(Configuration.ALLOW_MCC_MNC).getValue());

		try {
			config.setConfig(Configuration.SERVER_MSISDN, "12345");
			fail("short codes are kept as MO routes");
		} catch (UseConfigSpecificMethod expected) {
		}
		config.addMORoute("310", "260", "12345");
		assertEquals("12345", config.getMORouteMSISDN("310", "260"));
		assertNull(config.getMORouteMSISDN("310", ""));
	}
}
