/*
 * Runs a HandlerThread loop that logs any throwable escaping it as a warning. However the loop
 * ends, it then tells BackgroundWorker to clear the handler slot tied to this thread.
 */
package com.zenrivio.concurrent;

import android.os.HandlerThread;
import android.util.Log;

import com.zenrivio.debug.Tracer;

class PersistentThread extends HandlerThread {

    public PersistentThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable t) {
            if (Tracer.isLoggable("BackgroudWorker", Log.WARN)) {
                Tracer.w("BackgroudWorker", "PersistentThread: " + getName() + " die.", t);
            }
        } finally {
            // This runs on every exit path, so the next getHandler call that lands on this slot
            // builds a fresh thread.
            BackgroundWorker.onThreadDied(this);
        }
    }

}
