package com.zenrivio.vsm;

import com.zenrivio.vsmandroid.EntryPreference;

/**
 * One entry row: its preference key, the intent action it starts, and its preference. mPref is
 * null when the key is not on screen.
 */
public class VSMSettingsFragment$SettingEntry {
    final VSMSettingsFragment fragment;
    public String mKey;
    public String mAction;
    public EntryPreference mPref;

    public VSMSettingsFragment$SettingEntry(VSMSettingsFragment fragment, String key, String action, EntryPreference pref) {
        this.fragment = fragment;
        this.mKey = key;
        this.mAction = action;
        this.mPref = pref;
    }
}
