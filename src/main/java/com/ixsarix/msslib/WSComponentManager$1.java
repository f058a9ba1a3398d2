package com.ixsarix.msslib;

import android.content.Context;

import com.zenrivio.license.LicenseManager;

/**
 * Background thread that tells license listeners of a change. It is started by updateAppName.
 */
final class WSComponentManager$1 extends Thread {
    final Context context;

    WSComponentManager$1(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        LicenseManager.getInstance(context).notifyLicenseChanged();
    }
}
