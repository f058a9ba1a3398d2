/*
 * Service connection for the all-apps screen. On connect it stores the binder, logs whether a scan
 * is running and lets the fragment refresh its scan state. On disconnect it clears the binder.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenrivio.debug.Tracer;

class ViewAllAppsServiceConnection implements ServiceConnection {
    final ViewAllAppsEntryFragment fragment;

    ViewAllAppsServiceConnection(ViewAllAppsEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        fragment.scanBinder = (ScanAppService.ScanServiceBinder) service;

        Tracer.d("ViewAllAppsEntryFragment", "onServiceConnected scanning = "
                + (fragment.scanBinder != null ? fragment.scanBinder
                .getScanState().isScanning() : false)
                + " mBinder = " + fragment.scanBinder);

        // refreshScanState runs after the binder is stored, so it can reach the service through
        // it.
        fragment.refreshScanState();
    }

    public void onServiceDisconnected(ComponentName className) {
        fragment.scanBinder = null;
    }
}
