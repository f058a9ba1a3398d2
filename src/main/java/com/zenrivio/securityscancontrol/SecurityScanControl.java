package com.zenrivio.securityscancontrol;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.vsmandroid.BootScanMgr;
import com.zenrivio.vsmandroid.Launcher;
import com.zenrivio.vsmandroid.VSMGlobal;

import java.util.List;
import java.util.Locale;

/**
 * 
 * Interface to control Security Scan features. 
 * This interface can be used to get settings of security scan settings like
 * real time scan, scheduled scan and scheduled update setting, logs and status 
 * of real time scan. <br>
 * 
 * <p><b>Note</b>: Feature specific operations are valid only when the feature
 * is enabled by licence manager.</p>
 *
 */
public class SecurityScanControl {
    
    /**
     * Only assigned in the constructor; every license check and every helper object created below
     * uses this context.
     */
    private Context context = null;

    /**
     * Constructs instance of SecurityScanControl with the given context
     */
    public SecurityScanControl(Context context) {
        this.context = context;
    }
    
    /**
     * Check the component is enabled or not
     * 
     * @throws Exception -> thrown if VSM is disabled
     */
    void checkEnabled() throws Exception {
        // The license is queried on every call, not cached, so a change in the "vsm" feature state
        // applies from the next call on.
        boolean e = LicenseManager.getInstance(context)
                .isFeatureEnabled("vsm");
        if (!e) {
            throw new Exception("Security Scan component is disabled.");
        }
    }
    
    /**
     * Returns a boolean value indicating whether the Security Scan feature is
     * enabled by licence manager
     * @return true if the feature is enabled else false
     */
    public boolean isRunning() {
        // Uses the same "vsm" key as checkEnabled, so the two must stay in step. Unlike most
        // public methods here, this one does not throw when the feature is disabled.
        return LicenseManager.getInstance(context).isFeatureEnabled("vsm");
    }
    
    /**
     * Start Security Scan service.
     */
    public void start() {
    	// Neither start nor stop calls checkEnabled, so both run even when the license disables
    	// the feature.
    	Tracer.d("SecurityScanControl", "Start VSM");
        BootScanMgr bootScanMgr = BootScanMgr.getInstance(context);
	    // When a boot scan is pending, launching goes through BootScanMgr instead of
	    // Launcher.launch.
	    if(bootScanMgr.isNeedBootScan())
		    bootScanMgr.startLauncher();   
	    else
	    	Launcher.launch(context, true);
    }
    
    /**
     * Stop Security Scan service.
     */
    public void stop() {
    	Tracer.d("SecurityScanControl", "Stop VSM");
        // The forbidden flag is set before the asynchronous close is requested, so it is already
        // in place when the close runs.
        VSMGlobal.forbiddenApp(context, true);
        VSMGlobal.closeAppAsync(context);
    }
    
    /**
     * Returns version of the signature file 
     */
    public String getSignatureVersion() throws Exception {
        checkEnabled();
        // Each call builds a fresh SSControl_Update. This class keeps no state between calls apart
        // from the context.
        return new SSControl_Update(context).getSignatureVersion();
    }

    /**
     * Returns the last update time.
     */
    public long getLastUpdate() throws Exception {
        checkEnabled();
        return new SSControl_Update(context).getLastUpdateTime();
    }

    /**
     * Initiate a On-Demand Scan
     */
    public void RunOnDemandScan() throws Exception {
        checkEnabled();
        // Returns once the scan is started. The outcome is reported later through
        // ScanMessageHandler to SSControl_Scan.onScanComplete.
        new SSControl_Scan(context).runOnDemandScan();
    }

    /**
     * Initiate a Update
     */
    public void RunUpdate() throws Exception {
        checkEnabled();
        new SSControl_Update(context).runUpdate();
    }

    /**
     * Returns the application version 
     */
    public String getAppVersion() throws Exception {
        checkEnabled();
        PackageInfo info;
        // Flags 0 request no extra package details. NameNotFoundException propagates to the caller
        // as the declared Exception.
        info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }
    
   
    /**
     * Enable or Disable Real-Time Scan 
     * @param enabled -> flag
     * @throws Exception
     */
    public void enableRealtimeScan(boolean enabled) throws Exception{
        checkEnabled();
        new SSControl_Settings(context).enableRealtimeScan(enabled);
    };
    
    
    /**
     * Returns the status of Real-Time Scan (Enabled/Disabled) 
     */
    public boolean isRealtimeScanEnabled() throws Exception {
        checkEnabled();
        return new SSControl_Settings(context).isRealtimeScanEnabled();
    }

    /**
    * Returns the status of Scheduled Scan (Enabled/Disabled) 
    */
    public boolean isScheduledScanEnabled() throws Exception {
        checkEnabled();
        return new SSControl_Settings(context).isScheduledScanEnabled();
    }

    /**
    * Returns the status of Scheduled Update (Enabled/Disabled) 
    */
    public boolean isScheduledUpdateEnabled() throws Exception {
        checkEnabled();
        return new SSControl_Settings(context).isScheduledUpdateEnabled();
    }
    
    /**
     * Enable or Disable Scheduled Scan 
     * @param enabled -> flag
     * @throws Exception
     */
    public void enableScheduledScan(boolean enabled) throws Exception{
        checkEnabled();
        new SSControl_Settings(context).enableScheduledScan(enabled);
    };

    /**
     * Enable or Disable Scheduled update 
     * @param enabled -> flag
     * @throws Exception
     */
    public void enableScheduledupdate(boolean enabled) throws Exception{
        checkEnabled();
        new SSControl_Settings(context).enableScheduledupdate(enabled);
    };
    
    
    /**
     * Resets Real-Time Scan Settings
     */
    public void resetRealtimeScanSettings() throws Exception {
        checkEnabled();
        new SSControl_Settings(context).resetRealtimeScan();
    }
    
    /**
     * Resets Scheduled Scan Settings
     */
    public void resetScheduledScanSettings() throws Exception {
        checkEnabled();
        new SSControl_Settings(context).resetScheduledScanSettings();
    }
    
    /**
     * Resets Scheduled Update Settings
     */
    public void resetScheduledUpdateSettings() throws Exception {
        checkEnabled();
        new SSControl_Settings(context).resetScheduledUpdateSettings();
    }
    
    
    /**
     * Schedule a scheduled scan
     * 
     * @param dayOfWeek
     * @param hour
     * @param minute
     * @param repeatDays
     * @throws Exception if VSM is disabled
     */
    public void setScheduledScan(int dayOfWeek, int hour, int minute, int repeatDays)
            throws Exception {
        checkEnabled();
        // No range checks are done here. The four values reach SSControl_Settings unchanged.
        new SSControl_Settings(context).setScheduledScan(dayOfWeek, hour, minute, repeatDays);
    }
    
    
    /**
     * Schedule a scheduled update
     * 
     * @param dayOfWeek
     * @param hour
     * @param minute
     * @param repeatDays
     * @throws Exception if VSM is disabled
     */
    public void setScheduledUpdate(int dayOfWeek, int hour, int minute, int repeatDays)
            throws Exception {
        checkEnabled();
        new SSControl_Settings(context).setScheduledUpdate(dayOfWeek, hour, minute, repeatDays);
    }
    
    /**
     * Returns the Scan Logs in the default Locale
     */

    public List<SecurityScanLog> getSecurityLogs() throws Exception {
        checkEnabled();
        // The default locale is read on each call, so a locale change is picked up on the next
        // call.
        Locale locale = Locale.getDefault();
        return new SSControl_Log(context).getLogs(locale);
    }

    /**
     * Returns the scan logs in a specified Locale
     * 
     * @param locale
     */
    public List<SecurityScanLog> getSecurityLogs(Locale locale) throws Exception {
        checkEnabled();
        return new SSControl_Log(context).getLogs(locale);
    }
    
}
