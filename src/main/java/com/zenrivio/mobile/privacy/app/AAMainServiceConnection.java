/*
 * Service connection for the main entry fragment. On connect it stores the scan binder on the
 * fragment and, if scanInitState is 0, starts the first scan, writes state 1 to the database,
 * marks the fragment as scanning and refreshes it. On disconnect it clears the binder.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

class AAMainServiceConnection implements ServiceConnection {
    final AAMainEntryFragment fragment;

    AAMainServiceConnection(AAMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        fragment.scanBinder = (ScanAppService.ScanServiceBinder) service;

        // Any non-zero scanInitState only stores the binder and starts no scan.
        if (fragment.scanInitState == 0) {
            // Start the initial scan
            fragment.scanBinder.startScan();
            PrivacyAppDB
            .setInitScanState(fragment.getActivity(), 1);
            fragment.scanning = true;

            fragment.refreshFragment();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        fragment.scanBinder = null;
    }
}
