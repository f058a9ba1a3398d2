/*
 * Chooses which forgot-PIN dialog to show: id 4 when the network is disconnected, id 3 on a
 * tablet, and id 1 otherwise.
 */
package com.zenrivio.pinmanager;

import android.net.NetworkInfo;
import android.view.View;

import com.zenrivio.utils.PINDisplayUtils;
import com.ixsarix.utils.CommonPhoneUtils;

class ForgotPinClickListener implements View.OnClickListener {

    final AskPinActivity activity;

    ForgotPinClickListener(AskPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetworkInfo.State state = CommonPhoneUtils.getNetworkState(activity.activity);

        // Disconnection is tested first, so a disconnected tablet gets dialog 4, not 3.
        if (NetworkInfo.State.DISCONNECTED.equals(state)) {
            PINDisplayUtils.displayShowDialog(activity.activity, 4);
        } else if (CommonPhoneUtils.isTablet(activity.activity)) {
            PINDisplayUtils.displayShowDialog(activity.activity, 3);
        } else {
            PINDisplayUtils.displayShowDialog(activity.activity, 1);
        }
    }
}
