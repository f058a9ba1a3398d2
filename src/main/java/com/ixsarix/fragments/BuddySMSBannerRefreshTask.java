package com.ixsarix.fragments;

/**
 * Runnable that asks the sent-SMS banner fragment to update its title; run is final so subclasses
 * cannot replace it.
 */
class BuddySMSBannerRefreshTask implements Runnable {
    final BuddySMSSentBannerFragment fragment;
    BuddySMSBannerRefreshTask(final BuddySMSSentBannerFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.updateTitle();
    }
}
