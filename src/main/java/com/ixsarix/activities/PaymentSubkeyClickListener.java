/*
 * Starts the enter-subkey screen from the payment activity. It adds a boolean extra, keyed by the
 * string form of SHOW_ENTER_SUBKEY_ACTIVITY_FROM_ACT_EXTRA, with the value false.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixsarix.utils.QuaveVexIntents;

class PaymentSubkeyClickListener implements OnClickListener {
    final PaymentActivity activity;

    PaymentSubkeyClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY
                .getIntentObj(activity)
                .putExtra(
                        QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_FROM_ACT_EXTRA
                                .toString(), false));
    }
}
