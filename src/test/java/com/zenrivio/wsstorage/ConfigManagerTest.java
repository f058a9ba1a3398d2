package com.zenrivio.wsstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
	private Context context;

	@Before
	public void setUp() {
		ConfigManager.setInstanceToNull();
		StateManager.setInstanceToNull();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void valuesPersistAcrossInstancesAndResetToDefaults() throws Exception {
		ConfigManager cm = ConfigManager.getInstance(context);
		assertEquals("ALL", cm.getConfig(Configuration.ALLOW_MCC_MNC).getValue());
		cm.setConfig(Configuration.SERVER_URL, "http://127.0.0.1:8080/mms");
		cm.setIntegerConfig(Configuration.VENDOR_ID, 6);

		ConfigManager.setInstanceToNull();
		cm = ConfigManager.getInstance(context);
		assertEquals("http://127.0.0.1:8080/mms", cm.getStringConfig(Configuration.SERVER_URL));
		assertEquals(6, cm.getIntegerConfig(Configuration.VENDOR_ID));
		assertEquals(cm.getNextFileCount() + 1, cm.getNextFileCount());

		cm.SetDefaultConfig();
		assertEquals(1, cm.getIntegerConfig(Configuration.VENDOR_ID));
		try {
			cm.getConfig(Configuration.SERVER_MSISDN);
			fail("short codes are kept as MO routes");
		} catch (UseConfigSpecificMethod expected) {
		}
	}

	@Test
	public void serverLicenceSelectsTheEnabledFeatures() {
		ConfigManager cm = ConfigManager.getInstance(context);
		// Before the server has said anything the licence is free: no virus scan.
		assertTrue(cm.isFree());
		assertFalse(MSSComponentConfig.EVSM.isEnabled(context));

		long now = System.currentTimeMillis();
		assertTrue(cm.handleServerSubscriptionInformation("1", "030", now));
		assertTrue(cm.isTrial());
		assertTrue(MSSComponentConfig.EVSM.isEnabled(context));
		assertEquals(now + 30L * 24 * 60 * 60 * 1000 - 10000,
				StateManager.getInstance(context).getLongPolicy(StateManager.SUBSCRIPTION_EXPIRY_TIME, 0L));

		assertFalse(cm.handleServerSubscriptionInformation("9", "030", now));
		assertFalse(cm.handleServerSubscriptionInformation("x", "030", now));
		assertTrue(cm.isTrial());

		assertTrue(cm.handleServerSubscriptionInformation("2", "000", now));
		assertTrue(cm.isFree());
		assertFalse(MSSComponentConfig.EVSM.isEnabled(context));
		assertTrue(MSSComponentConfig.EWS.isEnabled(context));
	}
}
