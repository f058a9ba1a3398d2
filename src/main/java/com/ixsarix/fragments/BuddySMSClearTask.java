package com.ixsarix.fragments;

/**
 * Runnable that clears the sent-SMS state object it was built with, each time it runs.
 */
class BuddySMSClearTask implements Runnable {
    final BuddySMSSentState state;
    BuddySMSClearTask(final BuddySMSSentState state) {
    	this.state = state;
    }
    
    @Override
    public final void run() {
    	state.clear();
    }
}
