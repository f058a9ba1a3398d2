/*
 * On each change notification, after the base handling, calls the modal list fragment's updateUI
 * on the thread of the handler given at construction; selfChange is not consulted.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

class ModalUiObserver extends ContentObserver {
    final ModalAppListFragment fragment;

    public ModalUiObserver(final ModalAppListFragment thatFragment,
        final Handler handler) {
        super(handler);
        fragment = thatFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.updateUI();
    }
}
