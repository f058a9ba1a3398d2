/*
 * Runnable that calls refreshVisibility on the trusted list when run.
 */
package com.zenrivio.vsmandroid;

class TrustedListRefreshRunnable implements Runnable {

    final VsmTrustedList list;

    TrustedListRefreshRunnable(VsmTrustedList list) {
        this.list = list;
    }

    @Override
    public void run() {
        this.list.refreshVisibility();
    }
}
