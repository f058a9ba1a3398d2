/*
 * Background thread that polls the scan service every 500 ms. It copies the scan state into the
 * activity and asks it to refresh progress. It stops when the binder is null or scanning has
 * ended.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.debug.Tracer;

class ScanProgressThread extends Thread {
    final ScanActivity activity;

    ScanProgressThread(ScanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            while (true) {
                Tracer.d("ScanActivity", "Refresh scan progress every 500ms");
                // get the progress from the scan service
                final ScanAppService.ScanServiceBinder binder = activity.serviceBinder;
                if (binder == null) {
                    break;
                }

                activity.scanState = binder.getScanState();

                // The refresh runs before the scanning check, so the final state is still shown on
                // the pass that exits.
                activity.refreshProgress();

                if (!activity.scanState.isScanning()) {
                    break;
                }

                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            Tracer.d("ScanActivity", "*** AA Exception ***", e);
        } finally {
            // Runs on every exit path, interrupt included, so the activity drops its reference to
            // this finished thread.
            activity.setScanThread(null);
        }
    }
}
