/*
 * Runnable that refreshes the main entry fragment, and skips the refresh once the fragment is
 * marked destroyed.
 */
package com.zenrivio.mobile.privacy.app;

class InitialScanCheckTask implements Runnable {
    final AAMainEntryFragment fragment;

    InitialScanCheckTask(AAMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (!fragment.destroyed) {
            fragment.refreshFragment();
        }
    }
}
