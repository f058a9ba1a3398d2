/*
 * Runs on the fragment's handler after OthersAdapterLoader has built the adapter, and calls
 * onLoadEnd only if the fragment is not destroyed.
 */
package com.zenrivio.mobile.privacy.app;

class OthersLoadEndTask implements Runnable {
    final OthersAdapterLoader loader;

    OthersLoadEndTask(final OthersAdapterLoader thatLoader) {
        loader = thatLoader;
    }

    @Override
    public void run() {
        if (!loader.fragment.mDestroyed)
            loader.fragment.onLoadEnd();
    }
}
