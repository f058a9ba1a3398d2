/*
 * Opens a PIN display dialog chosen by device state: 3 when the active network is disconnected, 2
 * on tablets, and 1 otherwise.
 */
package com.ixsarix.activities;

import android.net.NetworkInfo.State;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrivio.utils.PINDisplayUtils;
import com.ixsarix.utils.PhoneUtils;

class LockPhoneNetworkClickListener implements OnClickListener {
    final LockPhone lockPhone;

    LockPhoneNetworkClickListener(LockPhone lockPhone) {
        this.lockPhone = lockPhone;
    }

    @Override
    public void onClick(View v) {
        final State activestate = PhoneUtils.getNetworkState(lockPhone.activityContext);
        // Connectivity is checked first, so a disconnected tablet still gets dialog 3. Calling
        // equals on the constant means a null state falls through to the tablet check.
        if (State.DISCONNECTED.equals(activestate)) {
            PINDisplayUtils.displayShowDialog(lockPhone.activityContext, 3);
        } else if (PhoneUtils.isTablet(lockPhone.activityContext)) {
            PINDisplayUtils.displayShowDialog(lockPhone.activityContext, 2);
        } else {
            PINDisplayUtils.displayShowDialog(lockPhone.activityContext, 1);
        }
    }

}
