package com.zenrivio.wsstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What one run stores the next reads: encrypted preferences, the name/value and EULA tables, and
 * the backup index.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
        Indexer.setInstanceToNull();
    }

    @Test
    public void storedStateSurvivesANewRun() {
        RegPolicyManager policy = RegPolicyManager.getInstance(app);
        policy.setMcAfeeAccountEmail("owner@example.com");
        policy.setActivationState(7);
        ConfigManager.getInstance(app).setIntegerConfig(Configuration.ODT_MAX_SYNC_RETRY_COUNT, 5);
        ConfigManager.getInstance(app).insertEula("accepted", 1000L, 2000L);
        Indexer.getInstance(app).addDataHash(3, 1, "hash-a");

        // Preferences hold the value encrypted, never as typed.
        String raw = app.getSharedPreferences(StateManager.PREFS_APP, 0)
                .getString(StateManager.ACTIVATION_MCAFEE_EMAIL, null);
        assertNotEquals("owner@example.com", raw);

        // A new run: every store is opened afresh.
        Singletons.reset();
        Indexer.setInstanceToNull();
        policy = RegPolicyManager.getInstance(app);
        assertEquals("owner@example.com", policy.getMcAfeeAccountEmail());
        assertEquals(7, policy.getActivationState());
        ConfigManager config = ConfigManager.getInstance(app);
        assertEquals(5, config.getIntegerConfig(Configuration.ODT_MAX_SYNC_RETRY_COUNT));
        assertEquals(1000L, config.getEulaStartDate());
        assertEquals(2000L, config.getEulaEndDate());
        assertEquals("accepted", config.getEulaEventCode());
        assertTrue(Indexer.getInstance(app).isDataBackedUp(3, 1, "hash-a"));
        assertFalse(Indexer.getInstance(app).isDataBackedUp(3, 1, "hash-b"));
    }
}
