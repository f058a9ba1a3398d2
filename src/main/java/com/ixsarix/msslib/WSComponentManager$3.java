package com.ixsarix.msslib;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;

/**
 * Logs the mapped subscription type, then sends the same license-change notification as the other
 * threads.
 */
final class WSComponentManager$3 extends Thread {
    final int mssType;
    final Context context;

    WSComponentManager$3(int mssType, Context context) {
        this.mssType = mssType;
        this.context = context;
    }

    @Override
    public void run() {
        Tracer.d("WSComponentManager", "Informing other components about subscription change: "
                + mssType);
        LicenseManager.getInstance(context).notifyLicenseChanged();
    }
}
