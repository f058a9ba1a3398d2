/*
 * Runs the subscription status fragment's refresh; it is posted to the UI thread when the license
 * changes.
 */
package com.zenrivio.activation.fragments;

class RefreshStatusRunnable implements Runnable {
    final SubscriptionStatusFragment fragment;

    RefreshStatusRunnable(final SubscriptionStatusFragment instance) {
        fragment = instance;
    }

    @Override
    public void run() {
        fragment.refreshStatus();
    }
}
