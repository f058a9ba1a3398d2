package com.zenrivio.csf.frame;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * Copies the rules, anonymous and contacts preferences into the filter's strategy. The filter is
 * held weakly so the monitor does not keep it alive. Once the filter is collected, changes are
 * ignored.
 */
public class AbsFirewallFilter$FilterSettingsMonitor extends PreferenceSettingsMonitor {
    private final Context context;
    private final WeakReference<AbsFirewallFilter<?, ?>> filterRef;
    private final String anonymousKey;
    private final String contactsKey;
    private final String rulesKey;

    public AbsFirewallFilter$FilterSettingsMonitor(AbsFirewallFilter<?, ?> filter, Context context, SharedPreferences prefs, String rulesKey, String anonymousKey, String contactsKey) {
        super(prefs);
        this.context = context;
        this.filterRef = new WeakReference<AbsFirewallFilter<?, ?>>(filter);
        this.rulesKey = rulesKey;
        this.anonymousKey = anonymousKey;
        this.contactsKey = contactsKey;
    }

    /**
     * Accepts "0" to "5". Anything else, including the empty default, gives 3; for example "7"
     * gives 3.
     */
    int parseFilterRules(String value) {
        int rules = 3;
        if(value.equals("0")) {
            rules = 0;
        } else if(value.equals("1")) {
            rules = 1;
        } else if(value.equals("2")) {
            rules = 2;
        } else if(value.equals("3")) {
            rules = 3;
        } else if(value.equals("4")) {
            rules = 4;
        } else if(value.equals("5")) {
            rules = 5;
        }

        return rules;
    }

    /**
     * Full reload, applied only while the filter is configurable. A null anonymousKey turns
     * anonymous blocking off, and contacts are permitted unless the preference says otherwise.
     */
    @Override
    protected void applySettings(SharedPreferences prefs) {
        AbsFirewallFilter<?, ?> filter = this.filterRef.get();
        if(filter != null && filter.isFeatureConfigurable()) {
            int rules = this.parseFilterRules(prefs.getString(this.rulesKey, ""));
            filter.mStrategy.setFilterRules(rules);
            if(this.anonymousKey != null) {
                filter.mStrategy.setDenyAnnoymousNumber(prefs.getBoolean(this.anonymousKey, false));
            } else {
                filter.mStrategy.setDenyAnnoymousNumber(false);
            }

            filter.mStrategy.setPermitNumberInContacts(prefs.getBoolean(this.contactsKey, true));
        }
    }

    /**
     * Single-key update. Keys other than the three given to the constructor are ignored.
     */
    @Override
    protected void applySettings(SharedPreferences prefs, String key) {
        AbsFirewallFilter<?, ?> filter = this.filterRef.get();
        if(filter != null && filter.isFeatureConfigurable()) {
            if(key.equals(this.rulesKey)) {
                int rules = this.parseFilterRules(prefs.getString(this.rulesKey, ""));
                filter.mStrategy.setFilterRules(rules);
            } else if(key.equals(this.anonymousKey)) {
                filter.mStrategy.setDenyAnnoymousNumber(prefs.getBoolean(this.anonymousKey, true));
            } else if(key.equals(this.contactsKey)) {
                filter.mStrategy.setPermitNumberInContacts(prefs.getBoolean(this.contactsKey, true));
            }
        }

    }
}
