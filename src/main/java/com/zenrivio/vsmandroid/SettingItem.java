/*
 * Plain holder for one settings entry's key, value and enabled flag, bound to the
 * VSMSettingsFragment passed at construction.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.VSMSettingsFragment;

class SettingItem {
    public boolean enabled;
    public String key;
    final VSMSettingsFragment settings;
    public String value;

    SettingItem(VSMSettingsFragment settings) {
        super();
        this.settings = settings;
    }
}
