package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.zenrivio.app.SettingsActivity;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.VSMMainActivity;
import com.zenrivio.vsm.VSMSettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VsmSettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
        // the manual scan page asks the scan service whether a scan runs
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScanService.class),
                Robolectric.buildService(ScanService.class).create().get().onBind(new Intent()));
    }

    private static <T extends PreferenceActivity> T page(Class<T> cls, String action) {
        return Robolectric.buildActivity(cls, new Intent(action)).setup().get();
    }

    /** What the screen does when the user changes the preference. */
    private static boolean change(PreferenceActivity page, String key, Object value) {
        Preference pref = page.findPreference(key);
        return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
    }

    private String setting(String key) {
        return VSMCfgParser.getValue(app, "SETTINGS", key);
    }

    @Test
    public void thePagesStoreWhatIsChosen() throws Exception {
        // on-access scanning: one item, then the whole switch, which asks first
        OASSettings oas = page(OASSettings.class, "mcafee.intent.action.vsm.settings.oas");
        assertTrue(change(oas, "OasPupScan", false));
        assertEquals("false", setting("OasPupScan"));
        assertFalse(change(oas, "OasSwitch", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        new OasSettingsNoListener(oas).onClick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("false", setting("OasSwitch"));
        assertEquals("false", setting("OasPackageScan"));
        assertEquals("true", setting("OasPackageScanLast"));

        // scheduled scan: daily at 06:30
        ScheduledScanSettings oss = page(ScheduledScanSettings.class, "mcafee.intent.action.vsm.settings.oss");
        change(oss, "OssInterval", "2");
        change(oss, "OssTriggerTime", 6 * 3600 + 30 * 60);
        assertEquals("2", setting("OssInterval"));
        assertEquals("23400", setting("OssTriggerTime"));

        // scheduled update: turned off once the user says no to keeping it
        ScheduledUpdateSettings osu = page(ScheduledUpdateSettings.class, "mcafee.intent.action.vsm.settings.osu");
        assertFalse(change(osu, "OsuSwitch", false));
        new ScheduleUpdateNoListener(osu).onClick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("false", setting("OsuSwitch"));

        // manual scan: a full scan covers every file; scan actions are stored as 0 and 1
        ODSSettings ods = page(ODSSettings.class, "mcafee.intent.action.vsm.settings.ods");
        change(ods, "ods_type_full", true);
        assertEquals("1", setting("OdsType"));
        assertEquals("3", setting("OdsScanPathIndex"));
        assertEquals(app.getString(com.zenrivio.resources.R.string.vsm_ods_full_scan_title), ODSSettingsHelper.getOdsType(app));
        change(ods, "OdsScanAction", true);
        assertEquals("1", setting("OdsScanAction"));

        // the main virus scan settings sum the pages up
        FragmentActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("mcafee.intent.action.settings.vsm")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VSMSettingsFragment main = (VSMSettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("subPane");
        assertTrue(main.findPreference("pref_key_oas_entry").getTitle().toString()
                .contains(app.getString(com.zenrivio.resources.R.string.vsm_off)));
        assertTrue(main.findPreference("pref_key_ods_entry").getSummary().toString()
                .contains(ODSSettingsHelper.getOdsType(app)));
    }

    @Test
    public void theAutoScanPopUpHoldsItsSwitches() throws Exception {
        // scheduled scan turned off: auto-scan reads as limited and the summary's row opens the pop-up
        VSMCfgParser.setValue(app, "SETTINGS", "OssSwitch", "false");
        VSMMainActivity page = Robolectric.buildActivity(VSMMainActivity.class,
                new Intent("mcafee.intent.action.vsm.main")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = page.getSupportFragmentManager().findFragmentByTag("vsmSummary").getView()
                .findViewById(R.id.setting_table_row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView switches = (ListView) popup.findViewById(android.R.id.list);
        assertEquals(3, switches.getAdapter().getCount());
        assertTrue(((CheckBoxPreference) switches.getAdapter().getItem(0)).isChecked());
        assertFalse(((CheckBoxPreference) switches.getAdapter().getItem(1)).isChecked());

        // scheduled update switched off there: stored, and its schedule told
        switches.performItemClick(switches.getChildAt(2), 2, 2);
        assertEquals("false", setting("OsuSwitch"));
        Intent changed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(VSMGlobal.genBroadcastAction(app, "com.zenrivio.settingsChanged"), changed.getAction());
        assertEquals(404, changed.getIntExtra("settingsItem", 0));

        // closed and opened again: a new pop-up with the switch as stored
        popup.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        switches = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertFalse(((CheckBoxPreference) switches.getAdapter().getItem(2)).isChecked());
    }
}
