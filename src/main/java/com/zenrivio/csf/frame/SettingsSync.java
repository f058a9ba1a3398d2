/*
 * Keeps a firewall log's storage limit in step with one preference key. It starts monitoring from
 * its constructor, and AbsFirewallLog.setFeatureConfigurable later starts or stops it.
 */
package com.zenrivio.csf.frame;

import android.content.SharedPreferences;
import android.util.Log;

import com.zenrivio.debug.Tracer;

import java.lang.ref.WeakReference;

class SettingsSync extends PreferenceSettingsMonitor
{
    /**
     * A weak reference, so this monitor does not keep the log reachable.
     */
    private final WeakReference<AbsFirewallLog> mLogRef;
    private final String mSettingKey;
    public SettingsSync(AbsFirewallLog log, SharedPreferences pref, String settingKey)
    {
        super(pref);
        mLogRef = new WeakReference<AbsFirewallLog>(log);
        mSettingKey = settingKey;
        start();
    }

    @Override
    protected void applySettings(SharedPreferences pref)
    {
        applyLimit(pref);
    }

    @Override
    protected void applySettings(SharedPreferences pref, String key)
    {
        if (key.equals(mSettingKey))
        {
            applyLimit(pref);
        }
    }
    
    protected void applyLimit(SharedPreferences pref) {
        AbsFirewallLog log = mLogRef.get();
        if (log != null && log.isFeatureConfigurable())
        {
            try
            {
                // The preference is stored as a string, with "100" used when it is absent. A value
                // such as "abc" throws NumberFormatException, which is logged at warning level
                // along with any exception from setLimit.
                log.setLimit(Integer.parseInt(pref.getString(mSettingKey, "100")));
            }
            catch (Exception e)
            {
                if (Tracer.isLoggable("AbsFirewallLog", Log.WARN))
                    Tracer.w("AbsFirewallLog", "SettingsSync(" + mSettingKey + ")", e);
            }
        }
    } 
}
