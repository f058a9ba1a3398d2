/*
 * Wraps a thread body so that any throwable escaping run is logged as a warning instead of
 * propagating. The thread then ends normally.
 */
package com.zenrivio.concurrent;

import android.util.Log;
import com.zenrivio.debug.Tracer;

class TemporaryThread extends Thread {

    public TemporaryThread(
            ThreadGroup group,
            Runnable runnable,
            String name,
            long stackSize) {
        super(group, runnable, name, stackSize);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable t) {
            if (Tracer.isLoggable("BackgroudWorker", Log.WARN)) {
                Tracer.w("BackgroudWorker", "TemporaryThread: " + getName() + " die.", t);
            }
        }
    }
}
