/*
 * Relays content change notifications to its MMSObserver: each onChange, dispatched through the
 * Handler given to the constructor, writes a debug trace and calls onContentChanged.
 */
package com.zenrivio.utils.message;

import android.database.ContentObserver;
import android.os.Handler;

import com.zenrivio.debug.Tracer;

class MMSContentObserver extends ContentObserver {
    final MMSObserver observer;
    
    public MMSContentObserver(MMSObserver observer, Handler handler) {
        super(handler);
        this.observer = observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        Tracer.d("MMSObserver", "MMS Message Container changed");
        this.observer.onContentChanged();
    }
    
}
