/*
 * Hides the given banner fragment when run, posted as a delayed task after showing it.
 */
package com.quavevex.suite.fragments;

class HideBannerTask implements Runnable {
    final InitialActionBannerFragment fragment;
    
    HideBannerTask(InitialActionBannerFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.setHidden(true);
    }
}
