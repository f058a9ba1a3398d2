/*
 * Forwards option clicks to onSubscriptionInfoClicked on the payment activity, together with the
 * clicked view.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class PaymentOptionClickListener implements OnClickListener {
    final PaymentActivity activity;

    PaymentOptionClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubscriptionInfoClicked(v);
    }
}
