package com.zenrivio.license;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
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
	public void observersHearALicenceFromTheServer() throws Exception {
		final CountDownLatch heard = new CountDownLatch(1);
		LicenseObserver observer = new LicenseObserver() {
			@Override
			public void onLicenseChanged() {
				heard.countDown();
			}
		};
		LicenseManager.getInstance(app).registerLicenseObserver(observer);
		assertTrue(ConfigManager.getInstance(app).handleServerSubscriptionInformation("1", "030",
				System.currentTimeMillis()));
		assertTrue(heard.await(10, TimeUnit.SECONDS));
		LicenseManager.getInstance(app).unregisterLicenseObserver(observer);
	}
}
