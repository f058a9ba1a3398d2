/*
 * Background thread that tells the license manager about a newly stored push token, so
 * storePushToken does not wait for it. It reads the manager's context when it runs.
 */
package com.ixsarix.c2dm;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;

class LicenseChangeNotifier extends Thread {
    final C2DMManager manager;

    LicenseChangeNotifier(final C2DMManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        Tracer.d("C2DMManager", "Informing other components about C2DM change: ");
        LicenseManager.getInstance(manager.context).notifyLicenseChanged();
    }
}
