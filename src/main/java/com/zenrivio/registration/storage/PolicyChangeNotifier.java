/*
 * A thread that logs, then tells the LicenseManager for the policy manager's context that the
 * license changed. Calling start runs this off the caller's thread, while calling run directly
 * notifies synchronously.
 */
package com.zenrivio.registration.storage;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;

class PolicyChangeNotifier extends Thread {

    final RegPolicyManager policyManager;

    PolicyChangeNotifier(RegPolicyManager regPolicy) {
        super();
        policyManager = regPolicy;
    }

    @Override
    public void run() {
        Tracer.d("PolicyManager",
                "Informing other components about subscription change: ");
        LicenseManager.getInstance(policyManager.mContext).notifyLicenseChanged();
    }
}
