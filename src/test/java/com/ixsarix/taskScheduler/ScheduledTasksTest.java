package com.ixsarix.taskScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The scheduler service's tasks as their alarms start them: the client update check, the branding
 * download and the silent activation with the EULA server, whose terms are never granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTasksTest {
    private CommandTestSupport support;
    private ConfigManager config;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        config = ConfigManager.getInstance(support.app);
    }

    @After
    public void tearDown() {
        support.close();
    }

    private void runTask(QuaveVexIntents task) {
        support.app.startService(task.getIntentObj(support.app).setClass(support.app, SchedulerService.class));
    }

    @Test
    public void clientUpdateAndBrandingDownload() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        config.updateDB(Configuration.CLU_ENABLED, "true");
        support.server.publishClient("99.0", "https://download.example/client.apk", 2048);
        runTask(QuaveVexIntents.CLIENT_UPDATE_TASK);
        assertTrue(support.runUntil(() -> policy.getCLU_Url().length() > 0, 20000));
        assertEquals("https://download.example/client.apk", policy.getCLU_Url());

        support.server.provisionBranding("{\"POLLING_MIN_INTERVAL\":\"1200\"}");
        runTask(QuaveVexIntents.ICBS_UPGRADE_TASK);
        assertTrue(support.runUntil(() -> policy.isDynamicBrandingDone(), 20000));
        assertEquals(1200, config.getIntegerConfig(Configuration.POLLING_MIN_INTERVAL));
    }

    @Test
    public void brandingDownloadWithAnAffiliateIdAlone() throws Exception {
        config.updateDB(Configuration.AFFID_SKU_PAIR, "0");
        support.server.provisionBranding("{\"POLLING_MIN_INTERVAL\":\"1200\"}");
        runTask(QuaveVexIntents.ICBS_UPGRADE_TASK);
        assertTrue(support.runUntil(() -> PolicyManager.getInstance(support.app).isDynamicBrandingDone(), 20000));
    }

    @Test
    public void autoBackupStartsWhenChargingOnceItIsDue() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        PreferenceManager.getDefaultSharedPreferences(support.app).edit()
                .putBoolean(support.app.getString(R.string.ws_pref_auto_backup_enabled_key), true).commit();
        policy.setLastAutoBackupTime(0);
        support.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] started = new Intent[1];
        assertTrue(support.runUntilStarted(QuaveVexIntents.AUTO_BACKUP_TASK.toString(), started, 20000));
        assertTrue(policy.getLastAutoBackupTime() > 0);

        // Backed up just now: the next charge starts nothing.
        support.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(support.runUntilStarted(QuaveVexIntents.AUTO_BACKUP_TASK.toString(), started, 3000));
    }

    @Test
    public void silentActivationIsRefused() throws Exception {
        long expiry = config.getLongConfig(Configuration.SUBSCRIPTION_EXPIRY_HRS);
        config.insertEula(config.getStringConfig(Configuration.EULA_ACCEPTED), System.currentTimeMillis(), 0);
        runTask(QuaveVexIntents.SILENT_ACTIVATION_TASK);
        assertTrue(support.runUntil(() -> !support.server.getEulaRequests().isEmpty(), 20000));
        String request = support.server.getEulaRequests().get(0);
        assertTrue(request, request.startsWith(DeviceIdUtils.getDeviceId(support.app) + " ")
                && request.contains("imei="));
        assertFalse(support.runUntil(() -> config.isEulaValid(), 2000));
        assertEquals(expiry, config.getLongConfig(Configuration.SUBSCRIPTION_EXPIRY_HRS));
    }

    @Test
    public void aRefusedPurchaseIsSentAgainByItsRetryAlarm() throws Exception {
        support.app.startService(QuaveVexIntents.SEND_BS_COMMAND.getIntentObj(support.app)
                .setClass(support.app, SchedulerService.class).putExtra("BSCMD", "bs -r 42"));
        assertTrue(support.runUntil(() -> support.received("bs").size() == 1
                && PolicyManager.getInstance(support.app).getPendingResponseFromServer(), 20000));

        Intent retry = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) support.app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if (QuaveVexIntents.SEND_BS_COMMAND.toString().equals(saved.getAction())) {
                retry = saved;
            }
        }
        support.app.startService(retry);
        assertTrue(support.runUntil(() -> support.received("bs").size() == 2, 20000));
    }
}
