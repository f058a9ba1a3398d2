/*
 * Runs an on-demand full scan through ScanService. runOnDemandScan fills scanConf from the
 * SETTINGS config and customization flags, then connectService registers an app-close receiver and
 * starts and binds the service. Scan completion, stopScan or an app-close broadcast all end in
 * disconnectService. That method sends message 1 over serviceMessenger with replyMessenger,
 * unregisters the receiver and unbinds.
 */
package com.zenrivio.securityscancontrol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Messenger;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.ScanService;
import com.zenrivio.vsmandroid.ScanTask;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VSMGlobal;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.sysbase.AppCloseReceiver;

/**
 * Provide the API of security scan control.
 */
public class SSControl_Scan implements AppCloseReceiver.OnAppWillClose {

    private Context context = null;
    ScanTask.ScanConf scanConf = new ScanTask.ScanConf();
    Messenger serviceMessenger = null;
    Messenger replyMessenger = null;
    private AppCloseReceiver appCloseReceiver = null;
    /**
     * A single connection object is kept because unbindService must be given the same
     * ServiceConnection that was passed to bindService.
     */
    private final ServiceConnection serviceConnection = 
    	new ScanServiceConnection(this);

    /**
     * Class initialization. 
     * 
     * @param c  A valid Android application context
     */
    public SSControl_Scan(Context c) {
        context = c;
    }

    private void connectService() {
        IntentFilter f = new IntentFilter();
        f.addAction(VSMGlobal.genBroadcastAction(
                context, "com.mcafe.vsmandroid.app_will_close"));
        this.appCloseReceiver = new AppCloseReceiver(this);
        context.registerReceiver(this.appCloseReceiver, f);

        Intent intent = InternalIntent.get(context, ScanService.class);
        context.startService(intent);
        // Starting the service before binding means it stays started after the later unbind,
        // instead of living only while bound.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Scan complete callback. 
     * 
     * @param scanResult  Scan result
     */
    final void onScanComplete(ScanTask.ScanStatistics scanResult) {
        disconnectService();
    }

    private void disconnectService() {
        MessengerUtils.sendMessage(serviceMessenger, 1, null,
                -1, -1, replyMessenger);
        // Exceptions from unregistering or unbinding, such as IllegalArgumentException when the
        // receiver or connection is not registered, are ignored. A repeated disconnect therefore
        // does not throw.
        try {
            if (null != this.appCloseReceiver) {
                context.unregisterReceiver(this.appCloseReceiver);
            }
            context.unbindService(serviceConnection);
            serviceMessenger = null;
        } catch (Exception e) {
            
        }
    }

    @Override
	public void onAppWillClose() {
		stopScan();
	}
    
    /**
     * Full scan. 
     * 
     */
    public void runOnDemandScan() {
    	Tracer.d("SSControl_Scan", "runOnDemandScan ...");

    	scanConf.m_iScanType = 3;
        scanConf.m_iScanAction =
            VSMCfgParser.getIntValue(context, 
                    "SETTINGS",
                    "OdsScanAction", 
                    0);

        scanConf.m_bScanCompress = true;
        scanConf.m_strScanPath = "/";
        scanConf.m_bScanExtStorage = false;
        scanConf.m_bScanPkg = true;
        scanConf.m_bScanMsg = false;

        // Message scan stays false, as set just above, unless the message-scan feature is enabled
        // in customization.
        if (Customization.getInstance(context).
                isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
            scanConf.m_bScanMsg = true;
        }

    	scanConf.m_bCloudScan=false;
    	// Cloud scan is on only when the feature is supported and OdsCloudScan is true, which
    	// defaults to false when unset.
    	if (Customization.getInstance(context).
    		isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_CLOUD_SCAN)) {
            scanConf.m_bCloudScan = 
                VSMCfgParser.getBoolValue(context,
                        "SETTINGS", 
                        "OdsCloudScan", 
                        false);
        }
    	
    	scanConf.m_iManualScanType = 1;
        Tracer.d("SSControl_Scan", "load configure OK ...");
    	
        connectService();
    	Tracer.d("SSControl_Scan", "Start service OK...");
    }

    /**
     * Stop running of routine scan. 
     */
    public void stopScan()
    {
        // The service receives message 3 before the message 1 that disconnectService sends.
        MessengerUtils.sendMessage(serviceMessenger,
                3, null, -1, -1, replyMessenger);
        disconnectService();
    }
}
