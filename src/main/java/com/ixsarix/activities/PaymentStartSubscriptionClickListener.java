/*
 * On click, starts a server subscription query by storing a fresh SubscriptionStateHolder in the
 * activity and registering the activity as the listener for its state.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class PaymentStartSubscriptionClickListener implements OnClickListener {
    final PaymentActivity activity;

    PaymentStartSubscriptionClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateQuerier = new SubscriptionStateHolder();
        activity.updateQuerier.fetchSubscriptionState(activity.getApplicationContext(), activity);
    }
}
