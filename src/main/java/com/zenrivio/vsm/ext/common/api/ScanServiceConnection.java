/*
 * Starts a scan once the bound service connects. It wraps the binder in a Messenger, creates a
 * ScanReplyHandler for replies, and sends a ScanConf filled from the ExtScanTask fields.
 * ScanReplyHandler later uses both messengers to release the service.
 */
package com.zenrivio.vsm.ext.common.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.ScanTask;
import com.zenrivio.vsmandroid.VSMCfgParser;

class ScanServiceConnection implements ServiceConnection {
    final ExtScanTask task;
    Messenger serviceMessenger;
    Messenger replyMessenger;

    ScanServiceConnection(ExtScanTask task){
        this.task = task;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        serviceMessenger = new Messenger(binder);
        replyMessenger = new Messenger(new ScanReplyHandler(task));
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_iScanType = 2;
        conf.m_bScanMsg = task.mScanMessage;
        conf.m_bScanMedia = task.mScanMedia;
        conf.m_bScanPkg = task.mScanPackage;
        conf.m_iScanAction = task.mScanAction;
        conf.m_bScanCompress = task.mExtractCompressedFile;
        conf.m_bScanExtStorage = false;
        // mScanFile picks the target: 1 is external storage with no path, 2 is "/", and 3 is
        // mScanPath. Other values keep the ScanConf default path with external storage off.
        switch (task.mScanFile) {
        case 1:
            // external storage
            conf.m_strScanPath = null;
            conf.m_bScanExtStorage = true;
            break;
        case 2:
            // root file system
            conf.m_strScanPath = "/";
            break;
        case 3:
            // user-given path
            conf.m_strScanPath = task.mScanPath;
            break;
        default:
            break;
        }
        // The manual scan type comes from SETTINGS/OdsType and defaults to 2 when unset.
        conf.m_iManualScanType = VSMCfgParser.getIntValue(task.mContext, "SETTINGS", "OdsType", 2);
        MessengerUtils.sendMessage(serviceMessenger, 2, conf, 2, -1, replyMessenger);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // mActive still being true means no end code arrived, so the dropped connection is
        // reported as result 0.
        if (task.mActive) {
            task.mResult = 0;
            task.onTaskEnded();
        }
    }
}
