/*
 * Shows the VSM settings screen from vsm_settings_main, reading and writing values through
 * VSMCfgParser. On create it builds two static tables: four SettingEntry rows that map preference
 * keys to intent actions, and three ScanActionCfg rows that map config items to setting IDs. It
 * then binds the matching preferences, renders their titles and summaries, and registers a
 * receiver for settings-change broadcasts. Entries are refreshed all together on a broadcast, or
 * one at a time on resume through sChangedKey. The action-summary checkbox writes ScanAction and
 * copies it to each per-scan action item.
 */
package com.zenrivio.vsm;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.format.DateFormat;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;
import com.zenrivio.vsmandroid.EntryPreference;
import com.zenrivio.vsmandroid.ODSSettingsHelper;
import com.zenrivio.vsmandroid.SettingsBase;
import com.zenrivio.vsmandroid.SettingsChangedReceiver;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VSMGlobal;

import java.util.Calendar;

public class VSMSettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener, SettingsChangedReceiver.OnSettingsChanged {
    /**
     * Shared by all instances and built only once, by initScanActionCfgs.
     */
    private static VSMSettingsFragment.ScanActionCfg[] scanActionCfgs = null;
    /**
     * The order is fixed: 0 real-time (OAS), 1 scheduled scan, 2 scheduled update, 3 ODS. The
     * update methods index this array directly, so the order must match initSettingEntries.
     */
    protected static VSMSettingsFragment.SettingEntry[] sEntries = null;

    private SettingsChangedReceiver settingsReceiver;
    private CheckBoxPreference actionSummaryPref;
    /**
     * When set, onResume refreshes only that entry and then clears the key.
     */
    public static String sChangedKey = null;

    /*
     * @see
     * com.zenrivio.fragment.toolkit.PreferenceFragment#onInitializeAttributes(android
     * .app.Activity)
     */
    @Override
    protected void onInitializeAttributes(Activity aty) {
        mAttrName = "vsm";
        mAttrPreferences = R.xml.vsm_settings_main;
    }

    /**
     * Maps the stored flag to a status: true gives "green" and vsm_on, false gives "red" and
     * vsm_off. For example, an unset OasSwitch with default false gives red and vsm_off.
     */
    private SettingStatus loadSettingStatus(String section, String item, boolean defaultVal) {
        // true for on, false for off
        SettingStatus status = new SettingStatus(this);
        boolean bEnabled = VSMCfgParser.getBoolValue(getActivity(), section,
                item, defaultVal);
        if (bEnabled) {
            status.color = "green";
            status.enabled = true;
            status.summary = this.getResources().getString(R.string.vsm_on);
        } else {
            status.color = "red";
            status.enabled = false;
            status.summary = this.getResources().getString(R.string.vsm_off);
        }

        return status;
    }

    protected void setSubTitle() {

    }
    /**
     * The tables must exist before the loop. An entry whose key has no matching preference keeps
     * mPref null, and refreshAllEntries then skips it.
     */
    void initPreferences() {
        initScanActionCfgs();
        initSettingEntries();

        int maxLines = getResources().getInteger(
                R.integer.vsm_pref_max_summary_line);
        for (int i = 0; i < sEntries.length; i++) {
            VSMSettingsFragment.SettingEntry entry = sEntries[i];
            EntryPreference p = (EntryPreference) findPreference(entry.mKey);
            if (p != null) {
                p.setMaxSummaryLines(maxLines);
                p.setStartIntent(InternalIntent.get(getActivity(), entry.mAction));
                // Because sEntries is static, this binding outlives the fragment until onDestroy
                // clears it.
                sEntries[i].mPref = p;
                refreshEntry(entry.mKey);
            }
        }

        // A stored ScanAction of 0 shows the box checked; any other value, such as 1, shows it
        // unchecked.
        actionSummaryPref = (CheckBoxPreference) findPreference("pref_key_action_summary");
        int actionVal = VSMCfgParser.getIntValue(getActivity(), "SETTINGS",
                "ScanAction", 0);
        actionSummaryPref.setChecked(actionVal == 0);
        actionSummaryPref.setOnPreferenceChangeListener(this);
    }

    /**
     * Treats triggerTime as seconds since midnight. For example, 34200 gives hour 34200/3600 = 9
     * and minute (34200 % 3600)/60 = 30, formatted with the device's time format. The date comes
     * from today's calendar.
     */
    public String convertTime(int triggerTime) {
        int hour = triggerTime / 3600;
        int minute = triggerTime % 3600 / 60;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        java.text.DateFormat df = DateFormat.getTimeFormat(getActivity());
        String result = df.format(calendar.getTime());
        return result;

    }
    /**
     * The title is formatted from fmtOff with the colour and on/off text, and fmtOn's text
     * prefixes the summary. The defaults are interval 3 and day 1, so an unset schedule reads
     * weekly on the first day. For example, interval 3, day 2 and time 34200 give days[1] at 9:30.
     * Any other interval uses the daily text.
     */
    private void updateEntrySummary(Preference pref, String sw,
            String interval, String time, String day, int fmtOn, int fmtOff) {
        SettingStatus st = loadSettingStatus("SETTINGS", sw, false);
        Resources r = getResources();
        String title = r.getString(fmtOff, st.color, st.summary);
        pref.setTitle(title);

        String format = r.getString(fmtOn);
        String summary;
        if (st.enabled) {
            int triggerInterval = VSMCfgParser.getIntValue(this.getActivity(),
                    "SETTINGS", interval, 3);
            String triggerTime = getFormatTime("SETTINGS", time);
            if (triggerInterval == 3) {
                int triggerDay = VSMCfgParser.getIntValue(this.getActivity(),
                        "SETTINGS", day, 1);
                // triggerDay is 1-based, so days[triggerDay - 1] picks the name.
                String[] days = r.getStringArray(R.array.vsm_array_week_days);
                summary = format
                        + r.getString(R.string.vsm_scheduled_summary_weekly,
                                days[triggerDay - 1], triggerTime);
            } else {
                summary = format
                        + r.getString(R.string.vsm_scheduled_summary_daily,
                                triggerTime);
            }
        } else {
            summary = format
                    + r.getString(R.string.vsm_scheduled_summary_never);
        }

        pref.setSummary(summary);
    }
    /**
     * Index 1 is the OSS entry in the sEntries order.
     */
    private void updateScheduledScanSummary() {
        updateEntrySummary(sEntries[1].mPref, "OssSwitch", "OssInterval",
                "OssTriggerTime", "OssTriggerDate",
                R.string.vsm_scheduled_scan_summary,  R.string.vsm_scheduled_scan_title);
    }

    private void updateScheduledUpdateSummary() {
        updateEntrySummary(sEntries[2].mPref, "OsuSwitch", "OsuInterval",
                "OsuTriggerTime", "OsuTriggerDate",
                R.string.vsm_scheduled_update_summary, R.string.vsm_scheduled_update_title);
    }

    /**
     * The ODS entry's summary shows the selected type via vsm_selected.
     */
    private void updateOdsSummary() {
        String type = ODSSettingsHelper.getOdsType(getActivity());
        Resources r = getResources();
        String summary = r.getString(R.string.vsm_selected, type);
        sEntries[3].mPref.setSummary(summary);
    }

    /**
     * Only the title is set for the real-time entry; its summary is left as is.
     */
    private void updateRealTimeTitle() {
        String format = "SETTINGS";
        String key = "OasSwitch";
        SettingStatus st = loadSettingStatus(format, key, false);
        Resources r = getResources();
        String title = r.getString(R.string.vsm_real_time_scan_title, st.color, st.summary);
        sEntries[0].mPref.setTitle(title);

    }

    /**
     * The IDs 104, 210 and 308 are passed to SettingsBase.sendChangedEvent when their items
     * change. The fragment field is null in all three rows.
     */
    private void initScanActionCfgs() {
        if (scanActionCfgs == null) {
            scanActionCfgs = new VSMSettingsFragment.ScanActionCfg[3];
            scanActionCfgs[0] =  new VSMSettingsFragment.ScanActionCfg(null, "OdsScanAction", 104);
            scanActionCfgs[1] =  new VSMSettingsFragment.ScanActionCfg(null, "OasScanAction", 210);
            scanActionCfgs[2] =  new VSMSettingsFragment.ScanActionCfg(null, "OssScanAction", 308);
        }
    }


    /**
     * Built once per process, since the array is static; each index here is what the update
     * methods rely on.
     */
    private void initSettingEntries() {
        if (sEntries == null) {

            final String ODS_KEY = "pref_key_ods_entry";
            final String OAS_KEY = "pref_key_oas_entry";
            final String OSS_KEY = "pref_key_oss_entry";
            final String OSU_KEY = "pref_key_osu_entry";
            // when adjusting the array, should also adjust the constructing order
            sEntries = new VSMSettingsFragment.SettingEntry[4];
            sEntries[0] = new VSMSettingsFragment.SettingEntry(null, OAS_KEY, "mcafee.intent.action.vsm.settings.oas", null);
            sEntries[1] = new VSMSettingsFragment.SettingEntry(null, OSS_KEY, "mcafee.intent.action.vsm.settings.oss", null);
            sEntries[2] = new VSMSettingsFragment.SettingEntry(null, OSU_KEY, "mcafee.intent.action.vsm.settings.osu", null);
            sEntries[3] = new VSMSettingsFragment.SettingEntry(null, ODS_KEY, "mcafee.intent.action.vsm.settings.ods", null);

        }
    }

    /**
     * Keys that match none of the four are ignored.
     */
    private void refreshEntry(String key) {

        final String ODS_KEY = "pref_key_ods_entry";
        final String OAS_KEY = "pref_key_oas_entry";
        final String OSS_KEY = "pref_key_oss_entry";
        final String OSU_KEY = "pref_key_osu_entry";

        if (key.equals(OAS_KEY)) {
            updateRealTimeTitle();
        } else if (key.equals(ODS_KEY)) {
            updateOdsSummary();
        } else if (key.equals(OSS_KEY)) {
            updateScheduledScanSummary();
        } else if (key.equals(OSU_KEY)) {
            updateScheduledUpdateSummary();
        }
    }

    /**
     * Loops over exactly four entries and skips unbound ones. It also resyncs the checkbox from
     * ScanAction, since a broadcast may have changed that value.
     */
    private void refreshAllEntries() {
        if (sEntries != null) {
            for (int i = 0; i < 4; i++) {
                VSMSettingsFragment.SettingEntry entry = sEntries[i];
                if (null != entry.mPref) {
                    refreshEntry(entry.mKey);
                }
            }
        }
        actionSummaryPref = (CheckBoxPreference) findPreference("pref_key_action_summary");
        int actionVal = VSMCfgParser.getIntValue(getActivity(), "SETTINGS",
                "ScanAction", 0);
        actionSummaryPref.setChecked(actionVal == 0);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        boolean bRet = false;
        if (preference.getKey().equals("pref_key_action_summary")) {
            // Checked stores "0" and unchecked stores "1", the inverse of the mapping used when
            // reading.
            Integer settingVal = (((Boolean) value).booleanValue() ? 0 : 1);
            VSMCfgParser.setValue(getActivity(), "SETTINGS", "ScanAction",
                    settingVal.toString());

            // sendChangedEvent fires only for items whose setValue returns true.
            for (VSMSettingsFragment.ScanActionCfg cfg : scanActionCfgs) {
                if (VSMCfgParser.setValue(getActivity(), "SETTINGS",
                        cfg.mCfgItem, settingVal.toString())) {
                    SettingsBase.sendChangedEvent(getActivity(),
                            cfg.mSettingItem);
                }
            }
            // Returning true lets the checkbox take the new state; other keys return false, which
            // rejects the change.
            bRet = true;
        }
        return bRet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries are bound before the receiver is registered, so a change broadcast refreshes
        // populated preferences.
        initPreferences();
        registerSettingsReceiver();

    }

    /**
     * A missing value defaults to 0, which renders as midnight.
     */
    protected String getFormatTime(String section, String item) {
        int triggerTime = VSMCfgParser.getIntValue(this.getActivity(), section,
                item, 0);
        return convertTime(triggerTime);
    }

    private void registerSettingsReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is derived per context by VSMGlobal.genBroadcastAction, and the receiver
        // calls back into onSettingsChanged.
        String changedAction = VSMGlobal.genBroadcastAction(getActivity(),
                "com.zenrivio.settingsChanged");
        filter.addAction(changedAction);
        settingsReceiver = new SettingsChangedReceiver(this);
        getActivity().registerReceiver(settingsReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // An entry is cleared only if it still holds this screen's preference, so the static table
        // keeps no references to this instance's preferences.
        if (sEntries != null) {
            for (VSMSettingsFragment.SettingEntry entry : sEntries) {
                if (entry.mPref != null && entry.mPref == findPreference(entry.mKey))
                    entry.mPref = null;
            }
        }
        super.onDestroy();
        // This runs after super.onDestroy and needs getActivity to be non-null at that point.
        if (settingsReceiver != null)
            getActivity().unregisterReceiver(settingsReceiver);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.zenrivio.vsmandroid.SettingsChangedReceiver.OnSettingsChanged#
     * onSettingsChanged(android.content.Intent)
     */
    @Override
    public void onSettingsChanged(Intent intent) {
        // Every broadcast refreshes all entries; the intent's contents are not read.
        refreshAllEntries();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sChangedKey != null) {
            refreshEntry(sChangedKey);
            sChangedKey = null;
        }
    }

    /**
     * Pairs a config item name with the setting ID sent when that item changes.
     */
    public static class ScanActionCfg {
        final VSMSettingsFragment fragment;
        public String mCfgItem;
        public int mSettingItem;

        public ScanActionCfg(VSMSettingsFragment fragment, String cfgItem, int settingItem) {
            this.fragment = fragment;
            this.mCfgItem = cfgItem;
            this.mSettingItem = settingItem;
        }
    }

    /**
     * Links a preference key to the intent action that InternalIntent resolves, and holds the
     * preference bound to it.
     */
    public static class SettingEntry {
        final VSMSettingsFragment fragment;
        public String mKey;
        public String mAction;
        public EntryPreference mPref;

        public SettingEntry(VSMSettingsFragment fragment, String key, String action, EntryPreference pref) {
            this.fragment = fragment;
            this.mKey = key;
            this.mAction = action;
            this.mPref = pref;
        }
    }
}
