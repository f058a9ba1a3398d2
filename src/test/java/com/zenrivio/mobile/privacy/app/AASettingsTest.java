package com.zenrivio.mobile.privacy.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.SettingsActivity;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AASettingsTest {
    @Test
    public void realTimeScanTurnsOffOnlyOnceConfirmedAndTheIntervalSetsTheNextUpdate() throws Exception {
        PrivacyTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        PrivacyTestSupport.licence(app, true);
        SettingsActivity settings = PrivacyTestSupport.start(SettingsActivity.class,
                InternalIntent.get(app, "mcafee.intent.action.settings.aa")).get();
        PrivacyTestSupport.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("subPane") instanceof AASettingsFragment);
        AASettingsFragment page = (AASettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("subPane");

        CheckBoxPreference realtime = (CheckBoxPreference) page.findPreference(app.getString(R.string.aa_settings_id_realtimescan));
        assertTrue(realtime.isChecked());
        assertFalse(page.onPreferenceChange(realtime, false));
        assertTrue(PrivacyAppDB.isAutoScanOn(app));
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrivacyAppDB.isAutoScanOn(app));
        assertFalse(realtime.isChecked());
        assertTrue(page.onPreferenceChange(realtime, true));
        assertTrue(PrivacyAppDB.isAutoScanOn(app));

        Preference interval = page.findPreference(app.getString(R.string.aa_settings_id_urldata_interval));
        assertTrue(page.onPreferenceChange(interval, "1"));
        long next = PrivacyTestSupport.urlUpdateAlarm(app).triggerAtTime - System.currentTimeMillis();
        assertTrue(next > 23 * 3600000L && next <= 24 * 3600000L);
    }
}
