/*
 * Runnable that calls updateView on the fragment it was built with, each time it runs.
 */
package com.zenrivio.vsm;

class MainEntryRefreshRunnable implements Runnable {

    final VSMMainEntryFragment fragment;
    MainEntryRefreshRunnable(VSMMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateView();
    }
}
