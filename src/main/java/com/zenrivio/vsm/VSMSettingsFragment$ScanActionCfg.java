package com.zenrivio.vsm;

/**
 * Links a config item name to the numeric setting id sent in its change event.
 */
public class VSMSettingsFragment$ScanActionCfg {
    final VSMSettingsFragment fragment;
    public String mCfgItem;
    public int mSettingItem;

    public VSMSettingsFragment$ScanActionCfg(VSMSettingsFragment fragment, String cfgItem, int settingItem) {
        this.fragment = fragment;
        this.mCfgItem = cfgItem;
        this.mSettingItem = settingItem;
    }
}
