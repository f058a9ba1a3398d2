package com.zenrivio.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
	@Test
	public void featureGateFollowsTheStoredLicence() throws Exception {
		LicenseManager.setInstanceToNull();
		ConfigManager.setInstanceToNull();
		PolicyManager.setInstanceToNull();
		StateManager.setInstanceToNull();
		Context context = RuntimeEnvironment.getApplication();

		// framework.xml names the service; not activated, nothing is enabled.
		LicenseManager lm = LicenseManager.getInstance(context);
		assertFalse(lm.isFeatureEnabled("ws"));

		PolicyManager.getInstance(context).setActivated(true);
		final CountDownLatch heard = new CountDownLatch(1);
		LicenseObserver observer = new LicenseObserver() {
			@Override
			public void onLicenseChanged() {
				heard.countDown();
			}
		};
		lm.registerLicenseObserver(observer);
		ConfigManager cm = ConfigManager.getInstance(context);
		long now = System.currentTimeMillis();
		assertTrue(cm.handleServerSubscriptionInformation("1", "030", now));
		assertTrue(heard.await(10, TimeUnit.SECONDS));
		lm.unregisterLicenseObserver(observer);
		assertEquals(1, lm.getSubscriptionType());
		assertTrue(lm.isFeatureEnabled("vsm"));
		assertTrue(lm.isFeatureEnabled("ws.backup.contacts"));

		cm.handleServerSubscriptionInformation("2", "000", now);
		assertFalse(lm.isFeatureEnabled("vsm"));
		assertFalse(lm.isFeatureEnabled("ws.backup.contacts"));
		assertTrue(lm.isFeatureEnabled("ws.lock"));
		assertFalse(lm.isFeatureEnabled("no.such.feature"));
	}
}
