package com.zenrivio.vsmandroid;

/**
 * One key and value entry with an enabled flag, tied to its Settings screen.
 */
class SettingItem {
    public boolean enabled;
    public String key;
    final Settings settings;
    public String value;

    SettingItem(Settings settings) {
        super();
        this.settings = settings;
    }
}
