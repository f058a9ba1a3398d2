/*
 * Runnable that calls refreshSubscriptionView on the payment activity so the call can be posted to
 * a thread's queue.
 */
package com.ixsarix.activities;

class PaymentRefreshRunnable implements Runnable {
    final PaymentActivity activity;

    PaymentRefreshRunnable(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshSubscriptionView();
    }
}
