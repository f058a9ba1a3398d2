/*
 * Starts the renewal-succeed banner's auto-close timer; the banner's observer update posts it to
 * the UI thread.
 */
package com.zenrivio.activation.fragments;

class StartTimerRunnable implements Runnable {
    final RenewalSucceedBannerFragment fragment;

    StartTimerRunnable(final RenewalSucceedBannerFragment instance) {
        fragment = instance;
    }

    @Override
    public void run() {
        fragment.startTimer();
    }
}
