/*
 * Holds one on/off setting's flag, colour name and summary text, filled by
 * VSMSettingsFragment.loadSettingStatus.
 */
package com.zenrivio.vsm;

class SettingStatus {
    public boolean enabled;
    public String color;
    public String summary;

    final VSMSettingsFragment fragment;

    SettingStatus(VSMSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
