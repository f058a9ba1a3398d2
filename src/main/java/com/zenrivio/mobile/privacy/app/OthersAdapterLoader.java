/*
 * Builds the OthersExpandableAdapter, whose constructor reads the database, and stores it on the
 * fragment. It then posts OthersLoadEndTask to the fragment's handler so loading finishes on that
 * thread.
 */
package com.zenrivio.mobile.privacy.app;

class OthersAdapterLoader implements Runnable {
    final OthersAppListFragment fragment;

    OthersAdapterLoader(final OthersAppListFragment thatFragment) {
        fragment = thatFragment;
    }
    
    @Override
    public void run() {
        fragment.appAdapter = new OthersExpandableAdapter(fragment, fragment.mActivity);
        fragment.handler.post(new OthersLoadEndTask(this));
    }

}
