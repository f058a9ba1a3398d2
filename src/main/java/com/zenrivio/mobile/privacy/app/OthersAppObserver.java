/*
 * On each change notification, after the base onChange, calls the Others fragment's ensureListView
 * on the thread of the handler supplied at construction.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Observes changes to refresh the list.
 * 
 *
 */
class OthersAppObserver extends ContentObserver {
    final OthersAppListFragment fragment;

    public OthersAppObserver(final OthersAppListFragment thatFragment,
        final Handler handler) {
        super(handler);
        fragment = thatFragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.ensureListView();
    }
}
