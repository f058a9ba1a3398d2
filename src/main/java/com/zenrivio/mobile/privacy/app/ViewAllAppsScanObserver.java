/*
 * Content observer that binds the scan service when the watched data changes and no binder is held
 * yet; if a binder is already held, it does nothing.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

class ViewAllAppsScanObserver extends ContentObserver {
    final ViewAllAppsEntryFragment fragment;

    public ViewAllAppsScanObserver(ViewAllAppsEntryFragment fragment,
            Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        if (fragment.scanBinder == null) {
            fragment.bindScanService();
        }
    }
}
