/*
 * Carries a device-admin enable callback's context and intent to a background worker, where run
 * hands them back to the receiver's enable handling.
 */
package com.quavevex.suite.core;

import android.content.Context;
import android.content.Intent;

class EnableTask implements Runnable {
    final Context context;
    final Intent intent;
    final WSDeviceReceiver receiver;
    
    EnableTask(WSDeviceReceiver receiver,Context context,Intent intent){
        this.receiver  = receiver;
        this.context = context;
        this.intent = intent;
    }
    
    public void run() {
        receiver.handleEnabled(context, intent);
    }
}
