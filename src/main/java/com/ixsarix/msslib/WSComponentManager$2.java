package com.ixsarix.msslib;

import android.content.Context;

import com.zenrivio.license.LicenseManager;

/**
 * Sends the same license-change notification as the app name thread, started by userActivated.
 */
final class WSComponentManager$2 extends Thread {
    final Context context;

    WSComponentManager$2(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        LicenseManager.getInstance(context).notifyLicenseChanged();
    }
}
