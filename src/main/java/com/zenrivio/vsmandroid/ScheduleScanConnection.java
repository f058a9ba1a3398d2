/*
 * On connecting to the scan service, builds a scheduled scan config and sends it as request 2 with
 * arg1 1. ScanServiceHandler starts it when idle; while a scan runs it queues it unless the
 * current task has type 1. The config is type 1 with path "/", packages on and external storage
 * off. Action, compression and ODS type come from SETTINGS, and message scan follows the
 * customization flag. With these values ScanTaskThread's full-scan check can pass.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.config.Customization;

class ScheduleScanConnection implements ServiceConnection {
    final ScanSchedule schedule;

    ScheduleScanConnection(ScanSchedule schedule) {
        super();
        this.schedule = schedule;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.schedule.serviceMessenger = new Messenger(binder);
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_iScanType = 1;
        conf.m_iScanAction = VSMCfgParser.getIntValue(this.schedule, "SETTINGS", "OssScanAction", 0);
        conf.m_bScanCompress = VSMCfgParser.getBoolValue(this.schedule, "SETTINGS", "OssScanCompress", false);
        conf.m_strScanPath = "/";
        conf.m_bScanExtStorage = false;
        conf.m_bScanPkg = true;
        conf.m_bScanMsg = Customization.getInstance(this.schedule).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN);
        // OdsType defaults to 2 when unset.
        conf.m_iManualScanType = VSMCfgParser.getIntValue(this.schedule, "SETTINGS", "OdsType", 2);
        MessengerUtils.sendMessage(this.schedule.serviceMessenger, 2, conf, 1, -1, this.schedule.replyMessenger);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.schedule.serviceMessenger = null;
    }
}
