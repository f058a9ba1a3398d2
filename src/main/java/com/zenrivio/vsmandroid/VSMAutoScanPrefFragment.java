/*
 * Shows three checkbox preferences inflated from an XML resource and keeps them in step with the
 * SETTINGS section of the config. Each resume reloads their checked state, defaulting to true. A
 * change is either handed to OASSettingsHelper or written back as the string true or false,
 * followed by a settings-changed event whose code differs per switch.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;

public class VSMAutoScanPrefFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    public static final String KEY_OAS = "pref_key_oas_entry";
    public static final String KEY_OSS = "pref_key_oss_entry";
    public static final String KEY_OSU = "pref_key_osu_entry";

    private OASSettingsHelper oasSettingsHelper;

    /**
     * Runs on every resume, so the boxes show values changed elsewhere while the fragment was
     * paused; missing preferences are skipped.
     */
    private void initSwitchPreferences() {
        CheckBoxPreference pref = (CheckBoxPreference)findPreference(KEY_OAS);
        if (pref != null) {
            // The helper exists only when the OAS box is present, the only case its listener is
            // set, so onPreferenceChange can use it without a check.
            oasSettingsHelper = OASSettingsHelper.createInstance(getActivity());
            pref.setChecked(VSMCfgParser.getBoolValue(getActivity(),
                    "SETTINGS",
                    "OasSwitch", true));
            pref.setOnPreferenceChangeListener(this);
        }

        pref = (CheckBoxPreference)findPreference(KEY_OSS);
        if (pref != null) {
            pref.setChecked(VSMCfgParser.getBoolValue(getActivity(),
                    "SETTINGS",
                    "OssSwitch", true));
            pref.setOnPreferenceChangeListener(this);
        }

        pref = (CheckBoxPreference)findPreference(KEY_OSU);
        if (pref != null) {
            pref.setChecked(VSMCfgParser.getBoolValue(getActivity(),
                    "SETTINGS",
                    "OsuSwitch", true));
            pref.setOnPreferenceChangeListener(this);
        }
    }

    // Persist the switch and broadcast the settings change.
    private void saveOssSwitch(final Context context, Boolean value) {
        VSMCfgParser.setValue(context,
                "SETTINGS",
                "OssSwitch",
                value.toString());

        SettingsBase.sendChangedEvent(context, 312);
    }

    // Persist the switch and broadcast the settings change.
    private void saveOsuSwitch(final Context context, Boolean value) {
        VSMCfgParser.setValue(context,
                "SETTINGS",
                "OsuSwitch",
                value.toString());

        SettingsBase.sendChangedEvent(context, 404);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState );
        // Only inflates the preferences; their values are loaded later in onResume.
        addPreferencesFromResource( R.xml.vsm_settings_autoscan_popup );
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FragmentActivity activity = getActivity();
        // Without an attached activity nothing is saved, yet returning true still lets the
        // checkbox show the new value.
        if ( activity != null ) {
            String key = preference.getKey();
            if (KEY_OAS.equals(key)) {
                // The Boolean cast holds because all three keys are read as CheckBoxPreference.
                oasSettingsHelper.switchOAS((Boolean)newValue);
            } else if (KEY_OSS.equals(key)) {
                saveOssSwitch(activity, (Boolean)newValue);
            } else if (KEY_OSU.equals(key)) {
                saveOsuSwitch(activity, (Boolean)newValue);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        initSwitchPreferences();
    }
}
