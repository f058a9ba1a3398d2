/*
 * Forwards each change notification, whatever selfChange says, to the entry fragment's
 * refreshIfChanged on the given handler's thread.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

class EntryObserver extends ContentObserver {
    final AAMainEntryFragment fragment;

    EntryObserver(final AAMainEntryFragment thatFragment,
         final Handler handler)  {
        super(handler);
        fragment = thatFragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.refreshIfChanged();
    }
}
