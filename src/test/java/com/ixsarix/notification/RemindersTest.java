package com.ixsarix.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zenrivio.inflater.Inflater;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.quavevex.suite.core.WSDeviceReceiver;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.c2dm.C2DMManager;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.core.QuaveVexReceiver;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The reminders as the program starts them (framework.xml's component, the subscription check,
 * the receiver's broadcasts): each shows its tray item while its condition holds and takes it back
 * when the condition goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private static final int[] COMPONENT_IDS = {R.integer.ws_ntf_backup_id, R.integer.ws_ntf_buddy_id,
        R.integer.ws_ntf_cloud_id, R.integer.ws_ntf_da_id, R.integer.ws_ntf_lock_id, R.integer.ws_ntf_gps_id,
        R.integer.ws_ntf_loopback_id, R.integer.ws_ntf_update_id};

    private CommandTestSupport support;
    private ConfigManager config;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
        NotificationTray.getInstance(support.app).cancelAll();
        config = ConfigManager.getInstance(support.app);
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(support.app.getPackageManager()).installPackage(market);
    }

    @After
    public void tearDown() {
        support.close();
    }

    private boolean shown(Predicate<Notification> which) {
        for (Notification n : NotificationTray.getInstance(support.app).getNotifications()) {
            if (which.test(n)) {
                return true;
            }
        }
        return false;
    }

    private boolean shown(int idRes) {
        int id = support.app.getResources().getInteger(idRes);
        return shown(n -> n.mId == id);
    }

    private Set<Integer> shownOf(int... idRes) {
        return Arrays.stream(idRes).filter(this::shown).boxed().collect(Collectors.toSet());
    }

    @Test
    public void componentRemindersFollowTheirConditions() throws Exception {
        Context app = support.app;
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, WSDeviceReceiver.class);
        PolicyManager policy = PolicyManager.getInstance(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        config.updateDB(Configuration.MAA_LOOPBACK_NOTIFICATION, "true");
        config.updateDB(Configuration.CLU_ENABLED, "true");

        Object component = new Inflater(app).inflate(R.xml.framework, null, "framework", "component");
        ((com.zenrivio.component.Component) component).initialize();
        // No device admin yet (so no screen lock check) and the app is up to date.
        Set<Integer> expected = Arrays.stream(COMPONENT_IDS).boxed().collect(Collectors.toSet());
        expected.removeAll(Arrays.asList(R.integer.ws_ntf_lock_id, R.integer.ws_ntf_update_id));
        DeviceProtectionTestSupport.waitFor(() -> shownOf(COMPONENT_IDS).equals(expected));

        // Each change of state as the program makes it, with the reminders that it turns over.
        Object[][] steps = {
            {(Runnable) () -> PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.ws_pref_auto_backup_enabled_key), true).commit(),
                new int[] {R.integer.ws_ntf_backup_id}},
            {(Runnable) () -> C2DMManager.getInstance(app).storePushToken("token"),
                new int[] {R.integer.ws_ntf_cloud_id}},
            {(Runnable) () -> {
                shadowOf(dpm).setActiveAdmin(admin);
                app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
            }, new int[] {R.integer.ws_ntf_da_id, R.integer.ws_ntf_lock_id}},
            {(Runnable) () -> {
                shadowOf(dpm).setActivePasswordSufficient(true);
                app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_PASSWORD_CHANGED).setComponent(admin));
            }, new int[] {R.integer.ws_ntf_lock_id}},
            {(Runnable) () -> Settings.Secure.putString(app.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network,gps"),
                new int[] {R.integer.ws_ntf_gps_id}},
            // The loop-back page was seen; the next licence change takes the reminder.
            {(Runnable) () -> {
                policy.setLoopbackMessageShown(1);
                LicenseManager.getInstance(app).notifyLicenseChanged();
            }, new int[] {R.integer.ws_ntf_loopback_id}},
            // An update is offered, as the CLU command marks it.
            {(Runnable) () -> policy.setUpdatedAppState(false), new int[] {R.integer.ws_ntf_update_id}},
        };
        for (Object[] step : steps) {
            ((Runnable) step[0]).run();
            for (int res : (int[]) step[1]) {
                if (!expected.remove(res)) {
                    expected.add(res);
                }
            }
            DeviceProtectionTestSupport.waitFor(() -> shownOf(COMPONENT_IDS).equals(expected));
        }
    }

    @Test
    public void buyNoticesAndAppReminderFollowLicenceAndEvents() throws Exception {
        Context app = support.app;
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        long now = System.currentTimeMillis();
        config.handleServerSubscriptionInformation("1", "30", now - 25 * 3600 * 1000L);
        config.updateDB(Configuration.EVENT_BASED_NOTI_INTERVAL_SECS, "-1");
        config.updateDB(Configuration.APP_REMINDER_JSON, "{\"app_reminder\":[{\"package_name\":\"org.example.notes\","
                + "\"name\":{\"en\":\"Notes\"},\"description\":{\"en\":\"Take notes\"}}]}");
        app.getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted", true).commit();

        // The trial's first day is over: the subscription check shows the buy reminder.
        app.startService(QuaveVexIntents.CHECK_SUBSCRIPTION.getIntentObj(app));
        app.sendBroadcast(QuaveVexIntents.LOAD_THIRD_PARTY_APPS.getIntentObj(app));
        assertTrue(support.runUntil(() -> shown(R.integer.ws_ntf_buy_id) && shown(R.integer.ws_ntf_3rd_apps_id), 20000));

        // The listed app is installed while event notices are off: its reminder goes, no notice comes.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        // Robolectric drops a manifest filter's data scheme, so the broadcast names the receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes"))
                .setClass(app, QuaveVexReceiver.class));
        assertTrue(support.runUntil(() -> !shown(R.integer.ws_ntf_3rd_apps_id), 20000));
        Predicate<Notification> notice = n -> QuaveVexIntents.SHOW_PAYMENT_ACTIVITY_BUY.toString()
                .equals(shadowOf(n.mContentIntent).getSavedIntent().getAction());
        assertFalse(shown(notice));

        // With event notices on, a browsing session brings the buy notice.
        config.updateDB(Configuration.EVENT_BASED_NOTI_INTERVAL_SECS, "0");
        app.sendBroadcast(QuaveVexIntents.BROWSING_SESSION_TRIGGER.getIntentObj(app));
        assertTrue(support.runUntil(() -> shown(notice), 20000));
        // So does a text message that is not a command.
        NotificationTray.getInstance(app).cancel(0);
        assertTrue(support.runUntil(() -> !shown(notice), 20000));
        support.receiveSms("+14155550100", "hello");
        assertTrue(support.runUntil(() -> shown(notice), 20000));

        // Paid: the subscription reminder goes.
        config.handleServerSubscriptionInformation("3", "365", now);
        assertTrue(support.runUntil(() -> !shown(R.integer.ws_ntf_buy_id), 20000));
    }
}
