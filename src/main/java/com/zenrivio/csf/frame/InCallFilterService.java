/*
 * Filters incoming calls with one of two rule sets, chosen by whether the phone is roaming. open
 * builds the call filter, its strategy and two preference monitors, registers for service-state
 * changes and calls updateMode. updateMode closes the base filter and reopens it with the monitor
 * for the new mode. It then gives the strategy to the call filter only while the feature is
 * enabled.
 */
package com.zenrivio.csf.frame;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenrivio.csf.core.IncomingCallFilter;

public class InCallFilterService extends AbsFirewallFilter<IncomingCallFilter, NumberFilterStrategy> {
    
    protected static final String URI = "com.zenrivio.csf.incallfilter";
    protected static final String SETTING_RULES = FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES;
    protected static final String SETTING_ANONYMOUS = FirewallFrame.SETTING_INCOMING_CALL_FILTER_BLOCK_ANONYMOUS;
    protected static final String SETTING_ROAMING_RULES = FirewallFrame.SETTING_ROAMING_CALL_FILTER_RULES;
    
    
    private static final int MODE_NOTSET = 0;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_ROAMING = 2;
    
    private IncomingCallFilter callFilter;
    private NumberFilterStrategy strategy;
    
    /**
     * Starts as MODE_NOTSET so the first updateMode opens without closing; computeNetworkMode
     * never returns this value.
     */
    private int currentMode = MODE_NOTSET;
    
    private AbsFirewallFilter.FilterSettingsMonitor rulesMonitor;
    private AbsFirewallFilter.FilterSettingsMonitor roamingMonitor;
    private TelephonyManager telephonyManager;
    // Held here: since API 31 the telephony registry keeps only a weak reference to a listener.
    private ServiceStateListener serviceStateListener;
    
    
    public InCallFilterService() {
        super(URI);
    }
    
    /**
     * Does nothing when the mode is unchanged. Example: moving from normal to roaming, the base
     * close stops rulesMonitor and unregisters the feature, then open starts roamingMonitor and
     * registers again.
     */
    void updateMode(){
        int mode = computeNetworkMode();
        if (currentMode != mode){
            if (currentMode != MODE_NOTSET)
                super.close();
            
            currentMode = mode;
            
            if (currentMode == MODE_NORMAL){
                super.open(callFilter, strategy, rulesMonitor);
                // Both modes use the same strategy object; only the monitor that writes normal or
                // roaming rules into it changes.
                mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
            }else if (currentMode == MODE_ROAMING){
                super.open(callFilter, strategy, roamingMonitor);
                mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
            }
        }
    }
    
    int computeNetworkMode() {
        return telephonyManager.isNetworkRoaming() ? MODE_ROAMING : MODE_NORMAL;
    }

    @Override
    public void close() {
        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
        super.close();
        this.mFilter.close();
    }

    @Override
    public void open(FirewallFrame frame) throws Exception {
    
        Context context = frame.getApplicationContext();
        // The CallLog component is taken from the frame, and created if needed, then wrapped in a
        // CallBlockObserver for the call filter.
        callFilter = new IncomingCallFilter(context, 
                                         new CallBlockObserver((CallLogService)
                                                 frame.acquireService(FirewallFrame.Service.CallLog)));

        
        strategy = NumberFilterStrategy.getInCallFilterStrategy(frame);

        
        
        // The two monitors share the anonymous and contacts keys and differ only in the rules key.
        rulesMonitor = new AbsFirewallFilter.FilterSettingsMonitor(this, context, 
                PreferenceManager.getDefaultSharedPreferences(context), SETTING_RULES,
                SETTING_ANONYMOUS,FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS);
        
        roamingMonitor = new AbsFirewallFilter.FilterSettingsMonitor(this, context, 
                PreferenceManager.getDefaultSharedPreferences(context), SETTING_ROAMING_RULES,
                SETTING_ANONYMOUS,FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS);
        
        telephonyManager = (TelephonyManager)frame.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        
        serviceStateListener = new ServiceStateListener(this);
        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        
        updateMode();

            
    }
    
    @Override
    public void setFeatureEnable(boolean enable){
        // The call filter gets mStrategy when the feature is enabled and null otherwise. This
        // needs updateMode to have run first, because mFilter is set by open.
        super.setFeatureEnable(enable);
        this.mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
    }
    

}
