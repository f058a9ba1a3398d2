/*
 * Builds the incoming SMS filter around an observer that forwards blocked messages to the CallLog
 * service acquired from the frame. It uses the same strategy source and preference keys as the MMS
 * feature. After opening, and after any change to the enabled state, the filter receives the
 * strategy only when the feature is enabled, and null when it is not.
 */
package com.zenrivio.csf.frame;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenrivio.csf.core.IncomingSmsFilter;

class IncomingSmsFeature extends AbsFirewallFilter<IncomingSmsFilter, MessageFilterStrategy>
{
    public IncomingSmsFeature()
    {
        super("com.zenrivio.csf.insmsfilter");
    }
    
    @Override
    public void open(FirewallFrame frame) throws Exception
    {
        Context appContext = frame.getApplicationContext();
        CallLogService callLogService = (CallLogService)frame.acquireService(FirewallFrame.Service.CallLog);
        super.open(new IncomingSmsFilter(appContext, new SmsBlockObserver(callLogService)),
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
