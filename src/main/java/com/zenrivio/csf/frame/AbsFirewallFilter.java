/*
 * Pairs a filter object with a NumberFilterStrategy and keeps that strategy in step with shared
 * preferences. open stores the filter, the strategy and a preference monitor, starts the monitor
 * and registers the feature with FeatureManager; close undoes both. The flag getters read
 * mStrategy directly, and each setter calls checkFeatureConfigurable before writing to it. The
 * nested FilterSettingsMonitor copies the rule, anonymous and contacts settings into the strategy
 * of the filter it watches, as long as that filter still exists and is configurable.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.utils.feature.FeatureBase;
import com.zenrivio.utils.feature.FeatureManager;

import android.content.Context;
import android.content.SharedPreferences;
import java.lang.ref.WeakReference;
abstract class AbsFirewallFilter<Filter, Strategy extends NumberFilterStrategy>
    extends FeatureBase implements FirewallFilter, FirewallComponent {

    /**
     * mFilter and mStrategy are null until open runs, so the getters, the setters and the monitor
     * callbacks need open to have been called first.
     */
    protected Filter mFilter;
    protected Strategy mStrategy;
    
    
    private PreferenceSettingsMonitor settingsMonitor;
    
    public AbsFirewallFilter(String featureId) {
        super(featureId, true,true);
        
    }
    
    @Override
    public void close() {
        // Reverses open, so preference changes stop reaching mStrategy until open is called again.
        FeatureManager.getInstance().unregisterFeature(this);
        settingsMonitor.stop();
    }
    
    @Override
    public void disable(){}
   
    @Override
    public void enable(){}

    public boolean isDenyAnnoymousNumber() {
        return mStrategy.isDenyAnnoymousNumber();    
    }


    public boolean isDenyNumberInBlackList() {
        return mStrategy.isDenyNumberInBlackList();
    }


    @Override
    public boolean isEnabled() {
        return true;
    }


    public boolean isPermitNumberInContacts() {
        return mStrategy.isPermitNumberInContacts();
    }

    
    public boolean isPermitNumberInRoamList() {
        return mStrategy.isPermitNumberInRoamList();
    }
    
    public boolean isPermitNumberInWhiteList() {
        return mStrategy.isPermitNumberInWhiteList();   
    }


    public boolean isPermitNumberNotInContacts() {
        return mStrategy.isPermitNumberNotInContacts();
    }

    /**
     * Subclasses may call this again after close to swap in another monitor, as
     * InCallFilterService does when the network mode changes.
     */
    public void open(Filter filter, Strategy strategy, PreferenceSettingsMonitor settingsMonitor) {
        mFilter = filter;
        mStrategy = strategy;
        this.settingsMonitor = settingsMonitor;
        
        this.settingsMonitor.start();
        FeatureManager.getInstance().registerFeature(this);
    }

    /**
     * Each setter like this one calls checkFeatureConfigurable before touching mStrategy, so a
     * value is written only when that check does not throw IllegalAccessException.
     */
    public void setDenyAnnoymousNumber(boolean denyFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setDenyAnnoymousNumber(denyFlag);
    }


    public void setDenyNumberInBlackList(boolean denyFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setDenyNumberInBlackList(denyFlag);
    }
    
    

    /**
     * Starts or stops the monitor to match the flag. Before open there is no monitor, so the call
     * has no effect. Unlike the setters, this never writes to mStrategy.
     */
    @Override
    public void setFeatureConfigurable(boolean configurable) {
        if (this.settingsMonitor == null){
            return;
        }
        
        if (configurable){
            this.settingsMonitor.start();
        }
        
        else {
            this.settingsMonitor.stop();
        }
    }
    
    
    public void setPermitNumberInContacts(boolean permitFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setPermitNumberInContacts(permitFlag);
    }
    
    public void setPermitNumberInRoamList(boolean permitFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setPermitNumberInRoamList(permitFlag);
    }


    public void setPermitNumberInWhiteList(boolean permitFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setPermitNumberInWhiteList(permitFlag);
    }

    public void setPermitNumberNotInContacts(boolean permitFlag) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStrategy.setPermitNumberNotInContacts(permitFlag);
    }

    /**
     * Copies three values into one filter's strategy: the numeric rule set, the deny-anonymous
     * flag and the permit-contacts flag.
     */
    public static class FilterSettingsMonitor extends PreferenceSettingsMonitor {
        private final Context context;
        /**
         * Held weakly so the monitor does not keep the filter alive; once the filter is collected,
         * get returns null and both applySettings methods do nothing.
         */
        private final WeakReference<AbsFirewallFilter<?, ?>> filterRef;
        private final String anonymousKey;
        private final String contactsKey;
        private final String rulesKey;

        public FilterSettingsMonitor(AbsFirewallFilter<?, ?> filter, Context context, SharedPreferences prefs, String rulesKey, String anonymousKey, String contactsKey) {
            super(prefs);
            this.context = context;
            this.filterRef = new WeakReference<AbsFirewallFilter<?, ?>>(filter);
            this.rulesKey = rulesKey;
            this.anonymousKey = anonymousKey;
            this.contactsKey = contactsKey;
        }

        /**
         * Exactly "0" to "5" give 0 to 5, and any other text gives 3. For example, "4" yields 4,
         * while "7" or " 4" yields 3. value must not be null, since equals is called on it.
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

        @Override
        protected void applySettings(SharedPreferences prefs, String key) {
            AbsFirewallFilter<?, ?> filter = this.filterRef.get();
            if(filter != null && filter.isFeatureConfigurable()) {
                if(key.equals(this.rulesKey)) {
                    int rules = this.parseFilterRules(prefs.getString(this.rulesKey, ""));
                    filter.mStrategy.setFilterRules(rules);
                } else if(key.equals(this.anonymousKey)) {
                    filter.mStrategy.setDenyAnnoymousNumber(prefs.getBoolean(this.anonymousKey, false));
                } else if(key.equals(this.contactsKey)) {
                    filter.mStrategy.setPermitNumberInContacts(prefs.getBoolean(this.contactsKey, true));
                }
            }

        }
    }
}
