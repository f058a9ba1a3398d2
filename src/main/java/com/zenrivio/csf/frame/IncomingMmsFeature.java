/*
 * Opens the incoming MMS filter with an observer that passes blocked messages to the frame's
 * CallLog service, the shared strategy from getInSmsFilterStrategy, and a settings monitor over
 * the listed preference keys. The filter holds the strategy only while the feature is enabled and
 * holds null otherwise. Both open() and setFeatureEnable() reapply this rule. close() closes the
 * base class before the filter.
 */
package com.zenrivio.csf.frame;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenrivio.csf.core.IncomingMMSFilter;

class IncomingMmsFeature extends AbsFirewallFilter<IncomingMMSFilter, MessageFilterStrategy>
{
    public IncomingMmsFeature()
    {
        super("com.zenrivio.csf.inmmsfilter");
    }
    
    @Override
    public void open(FirewallFrame frame) throws Exception
    {
        Context appContext = frame.getApplicationContext();
        CallLogService callLogService = (CallLogService)frame.acquireService(FirewallFrame.Service.CallLog);
        super.open(
            new IncomingMMSFilter(appContext, new MmsBlockObserver(callLogService)),
            MessageFilterStrategy.getInSmsFilterStrategy(frame),
            new FilterSettingsMonitor(this, appContext, PreferenceManager.getDefaultSharedPreferences(appContext),
                "CSF_SMS_MMS_RULES", null,
                "CSF_WHITELIST_INCLUDE_CONTACTS"));
        
        mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
    }
    
    @Override
    public void close()
    {
        super.close();
        mFilter.close();
    }
    
    @Override
    public void setFeatureEnable(boolean enabled)
    {
        super.setFeatureEnable(enabled);
        mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
    }
}
