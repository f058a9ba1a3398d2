/*
 * A Handler bound to the creating thread's Looper that holds an MMSObserver and ignores every
 * message.
 */
package com.zenrivio.utils.message;

import android.os.Handler;
import android.os.Message;

class MMSHandler extends Handler {
    final MMSObserver observer;
    
    MMSHandler(MMSObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void handleMessage(Message msg) {
    }
    
}
