/*
 * Runnable whose run simply calls onSubscriptionActive on the purchase activity it was built with.
 */
package com.ixsarix.activities;

class AmazonPurchaseStepRunner implements Runnable {
    final AmazonPurchaseActivity activity;

    AmazonPurchaseStepRunner(AmazonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.onSubscriptionActive();
    }
}
