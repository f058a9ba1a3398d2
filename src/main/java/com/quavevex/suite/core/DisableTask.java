/*
 * Carries a device-admin disable callback's context and intent to a background worker, where run
 * hands them back to the receiver's disable handling.
 */
package com.quavevex.suite.core;

import android.content.Context;
import android.content.Intent;

class DisableTask implements Runnable {
    final Context context;
    final Intent intent;
    final WSDeviceReceiver receiver;
    
    DisableTask(WSDeviceReceiver receiver,Context context,Intent intent){
        this.receiver  = receiver;
        this.context = context;
        this.intent = intent;
    }
    
    public void run() {
        receiver.handleDisabled(context, intent);
    }
}
