package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.Preference;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.SettingsActivity;
import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.fragments.BackupSettingsFragment;
import com.ixsarix.fragments.WSAutoSettingsFragment;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device-protection settings pages, each as the settings screen opens it for its own action
 * (general, lock, backup) or, for the pop-up auto backup switch that no screen hosts, put into the
 * settings screen's page pane: a change made on a page lands in the app's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void turningAutoBackupOnBacksUpOnTheNextCharge() throws Exception {
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        ContentValues sms = new ContentValues();
        sms.put("date", 1300000000000L);
        sms.put("address", "+15551230001");
        sms.put("body", "hello");
        support.app.getContentResolver().insert(Uri.parse("content://sms"), sms);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                QuaveVexIntents.EDIT_PREF_AUTOBACKUP.getIntentObj(support.app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BackupSettingsFragment page = (BackupSettingsFragment) settings.getFragmentManagerEx()
                .findFragmentByTag("subPane").get();
        PolicyManager policy = PolicyManager.getInstance(support.app);
        // Opening the page leaves auto backup off.
        assertFalse(policy.isAutoBackupEnabled());
        page.findPreference(page.getString(R.string.ws_pref_auto_backup_enabled_key))
                .performClick(page.getPreferenceScreen());
        assertTrue(policy.isAutoBackupEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        support.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertTrue(support.runUntil(() -> !support.received("datapost ").isEmpty(), 30000));

        // A type switch lands in storage; the last type on is not turned off without asking.
        for (int key : new int[] {R.string.ws_pref_auto_backup_sms_key, R.string.ws_pref_auto_backup_call_logs_key,
                R.string.ws_pref_auto_backup_contacts_key})
            page.findPreference(page.getString(key)).performClick(page.getPreferenceScreen());
        assertFalse(policy.isAutoBackupSMSEnabled() || policy.isAutoBackupCallLogsEnabled());
        assertTrue(policy.isAutoBackupContactsEnabled());
    }

    private SettingsActivity settings;

    /** The settings screen opened by the action of the page named, and that page. */
    private PreferenceFragment open(String page) {
        settings = Robolectric.buildActivity(SettingsActivity.class,
                InternalIntent.get(support.app, SettingsActivity.SETTINGS_LAUNCH_ACTION + "." + page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) settings.getFragmentManagerEx().findFragmentByTag("subPane").get();
    }

    /** What the page's own listener says to a new value, as the preference asks it. */
    private static boolean change(PreferenceFragment page, int key, Object value) {
        Preference pref = page.findPreference(page.getString(key));
        return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
    }

    @Test
    public void generalPageStoresNameAndEmailAndOpensPinAndBuddies() throws Exception {
        PreferenceFragment page = open("general");
        PolicyManager policy = PolicyManager.getInstance(support.app);
        assertTrue(change(page, R.string.ws_pref_edit_name_key, "Ann"));
        assertEquals("Ann", policy.getUserName());

        assertFalse(change(page, R.string.ws_pref_edit_email_key, "not an email"));
        assertEquals("", policy.getUserEmail());
        assertTrue(change(page, R.string.ws_pref_edit_email_key, "ann@example.com"));
        assertEquals("ann@example.com", policy.getUserEmail());
        DeviceProtectionTestSupport.waitFor(() -> {
            for (String line : support.received("uu")) {
                if (line.contains("example.com")) {
                    return true;
                }
            }
            return false;
        });

        int[] keys = {R.string.ws_pref_change_pin_key, R.string.ws_pref_edit_buddy_key};
        QuaveVexIntents[] screens = {QuaveVexIntents.CHANGE_PIN, QuaveVexIntents.EDIT_BUDDY_LIST};
        for (int i = 0; i < keys.length; i++) {
            Preference pref = page.findPreference(page.getString(keys[i]));
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            assertEquals(screens[i].toString(), shadowOf(settings).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void lockPageStoresMessageAlarmLocationAndAirplaneLock() {
        PreferenceFragment page = open("lock");
        PolicyManager policy = PolicyManager.getInstance(support.app);
        assertTrue(change(page, R.string.ws_pref_alarm_key, Boolean.TRUE));
        assertTrue(change(page, R.string.ws_pref_auto_send_location_key, Boolean.TRUE));
        assertTrue(change(page, R.string.ws_pref_airplane_lock_key, Boolean.TRUE));
        assertTrue(policy.getAlarmOnLockPolicy() && policy.getLocationOnLockPolicy() && policy.getAirplaneLockPolicy());

        String before = policy.getLockMessage();
        assertFalse(change(page, R.string.ws_pref_lock_msg_key, ""));
        assertEquals(before, policy.getLockMessage());
        assertTrue(change(page, R.string.ws_pref_lock_msg_key, "Please call 555-0100"));
        assertEquals("Please call 555-0100", policy.getLockMessage());
    }

    @Test
    public void popUpAutoBackupSwitchTurnsOnTheTypesAndMakesTheNextRunDue() {
        settings = Robolectric.buildActivity(SettingsActivity.class,
                InternalIntent.get(support.app, SettingsActivity.SETTINGS_LAUNCH_ACTION)).setup().get();
        WSAutoSettingsFragment page = new WSAutoSettingsFragment();
        settings.getFragmentManagerEx().beginTransaction().replace(R.id.subPane, page, "popUp").commit();
        shadowOf(Looper.getMainLooper()).idle();
        PolicyManager policy = PolicyManager.getInstance(support.app);

        long before = System.currentTimeMillis();
        assertTrue(change(page, R.string.ws_pref_auto_backup_enabled_key, Boolean.TRUE));
        assertTrue(policy.isAutoBackupSMSEnabled() && policy.isAutoBackupContactsEnabled()
                && policy.isAutoBackupCallLogsEnabled());
        assertTrue(policy.getLastAutoBackupTime() <= before - 172800000L + 1000);

        assertTrue(change(page, R.string.ws_pref_auto_backup_enabled_key, Boolean.FALSE));
        assertEquals(0, policy.getLastAutoBackupTime());
    }
}
