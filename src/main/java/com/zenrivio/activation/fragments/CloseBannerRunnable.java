/*
 * Runnable that hides the renewal-succeed banner by clearing the shared visibility state, so every
 * observing banner is updated.
 */
package com.zenrivio.activation.fragments;

class CloseBannerRunnable implements Runnable {
    final RenewalSucceedBannerFragment fragment;

    CloseBannerRunnable(final RenewalSucceedBannerFragment instance) {
        fragment = instance;
    }

    @Override
    public void run() {
        fragment.succeedState.setVisibility(false);
    }
}
