/*
 * Handles each broadcast by storing the context and intent in fields and then starting a
 * BootScanThread with this receiver. This happens only for intents that carry an action.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.app.PostponalbeReceiver;
import com.zenrivio.debug.Tracer;

public class Receiver extends PostponalbeReceiver {
    Intent intent = null;
    Context context = null;
    BootScanMgr bootScanMgr = null;

    @Override
    protected void handleBroadcast(Context ctx, Intent Intent) {
        context = ctx;
        intent = Intent;

        Tracer.d("Receiver", "onReceive mIntent action = " + intent.getAction());

        if (intent != null && intent.getAction() != null) {
            Thread thread = new BootScanThread(this);
            thread.start();
        }
    }
}
