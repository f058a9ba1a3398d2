/*
 * Runnable that calls refreshIfChanged on the held fragment each time it runs.
 */
package com.zenrivio.mobile.privacy.app;

class AAMainRefreshRunnable implements Runnable {
    final AAMainEntryFragment fragment;

    AAMainRefreshRunnable(AAMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshIfChanged();
    }
}
