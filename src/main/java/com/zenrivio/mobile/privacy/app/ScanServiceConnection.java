/*
 * Service connection for the scan screen. On connect it stores the binder, starts a scan only when
 * none is running, and shows the scan dialog. On disconnect it clears the binder.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ScanServiceConnection implements ServiceConnection {
    final ScanActivity activity;

    ScanServiceConnection(ScanActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.serviceBinder = (ScanAppService.ScanServiceBinder) service;

        // Because of this check, connecting while a scan is running follows that scan instead of
        // starting another.
        if (!activity.serviceBinder.getScanState().isScanning()) {
            // only start scanning if no scan is in progress.
            activity.serviceBinder.startScan();
        }

        activity.showScanDialog();
    }

    public void onServiceDisconnected(ComponentName className) {
        activity.serviceBinder = null;
    }
}
