package com.zenrivio.csf.frame;

import com.zenrivio.utils.feature.FeatureBase;
import com.zenrivio.utils.feature.FeatureManager;

/**
 * Base for number filters. It holds the filter and its strategy, and passes each deny/permit flag
 * through to the strategy. It also ties a settings monitor and feature registration to open() and
 * close().
 */
abstract class AbsFirewallFilter<Filter, Strategy extends NumberFilterStrategy>
    extends FeatureBase implements FirewallFilter, FirewallComponent {

    protected Filter mFilter;
    protected Strategy mStrategy;
    
    
    private PreferenceSettingsMonitor settingsMonitor;
    
    public AbsFirewallFilter(String featureId) {
        super(featureId, true,true);
        
    }
    
    /**
     * Undoes open(), so open() must have run first. It unregisters the feature and stops the
     * monitor passed to open().
     */
    @Override
    public void close() {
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


    /**
     * Always reports enabled, and enable()/disable() do nothing.
     */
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
     * The fields are assigned before the monitor starts, because the monitor writes into
     * mStrategy.
     */
    public void open(Filter filter, Strategy strategy, PreferenceSettingsMonitor settingsMonitor) {
        mFilter = filter;
        mStrategy = strategy;
        this.settingsMonitor = settingsMonitor;
        
        this.settingsMonitor.start();
        FeatureManager.getInstance().registerFeature(this);
    }

    /**
     * Each setter changes the strategy only if checkFeatureConfigurable() returns without
     * throwing.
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
     * Preference changes reach the strategy only while the feature is configurable. Before open()
     * there is no monitor, so the call is ignored.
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

}
