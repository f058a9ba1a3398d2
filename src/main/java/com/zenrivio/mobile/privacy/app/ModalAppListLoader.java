package com.zenrivio.mobile.privacy.app;

class ModalAppListLoader implements Runnable {

    final ModalAppListFragment fragment ;
    
    ModalAppListLoader(final ModalAppListFragment thatFragment) {
        fragment = thatFragment;
    }

    // Creates the adapter and posts the load end to the handler
    @Override
    public void run() {
        // Skipped if the fragment is already destroyed. Otherwise the adapter is built here, then
        // onLoadEnd is posted to the fragment handler.
        if (!fragment.mDestroyed) {
            fragment.mAdapter = fragment.createAppAdapter();
            fragment.mHandler.post(new ModalLoadEndTask(this));
        }
    }
}
