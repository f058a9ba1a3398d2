/*
 * View click handler that passes the clicked view to the payment activity's
 * onSubscriptionInfoClicked.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class PaymentClickListener implements OnClickListener {
    final PaymentActivity activity;

    PaymentClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubscriptionInfoClicked(v);
    }
}
