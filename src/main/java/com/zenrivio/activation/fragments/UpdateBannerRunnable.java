/*
 * Wraps the renewal-expired banner's updateBanner call in a Runnable so it can be posted or run
 * later.
 */
package com.zenrivio.activation.fragments;

class UpdateBannerRunnable implements Runnable {
    final RenewalExpiredBannerFragment fragment;

    UpdateBannerRunnable(final RenewalExpiredBannerFragment instance) {
        fragment = instance;
    }

    @Override
    public void run() {
        fragment.updateBanner();
    }
}
