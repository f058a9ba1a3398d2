/*
 * Content observer that asks the message scan base to scan new messages whenever the observed
 * content changes. Its callbacks run on the handler given at construction.
 */
package com.zenrivio.vsmandroid;

import android.database.ContentObserver;
import android.os.Handler;

import com.zenrivio.debug.Tracer;

/**
 * Messaging database content observer.
 */
class MessageObserver extends ContentObserver {
    final OasMessageScanBase base;
    
    public MessageObserver(OasMessageScanBase base, Handler handler) {
        super(handler);
        this.base = base;
    }

    @Override
    public void onChange(boolean selfChange) {
        Tracer.d("OasMessageScanBase", "MessageObserver.onChange()");
        base.scanNewMsg();
    }
}
