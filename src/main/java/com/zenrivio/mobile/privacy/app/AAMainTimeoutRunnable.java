/*
 * Runs on the UI thread once the init timer fires. It logs the timeout and, unless the fragment is
 * marked destroyed, starts the scan service and then binds it.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.debug.Tracer;

class AAMainTimeoutRunnable implements Runnable {
    final AAMainInitTimerTask task;

    AAMainTimeoutRunnable(AAMainInitTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Tracer.d("AAMainEntryFragment",
                "2000ms timeout, AA Initial scan run");

        if (!task.fragment.destroyed) {
            task.fragment.startScanService();
            task.fragment.bindScanService();
        }
    }
}
