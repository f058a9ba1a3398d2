/*
 * Background poller for the all-apps screen. Every 500 ms it copies the service's scan state into
 * the fragment and posts a progress update. It ends when the binder is null or scanning has
 * stopped.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.debug.Tracer;

class ViewAllAppsProgressThread extends Thread {
    final ViewAllAppsEntryFragment fragment;

    ViewAllAppsProgressThread(ViewAllAppsEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            while (true) {
                Tracer.d("ViewAllAppsEntryFragment", "Refresh scan progress every 500ms");
                // get the progress from the scan service
                final ScanAppService.ScanServiceBinder binder = fragment.scanBinder;
                if (binder == null) {
                    break;
                }

                fragment.scanState = binder.getScanState();

                fragment.postProgressUpdate();

                if (!fragment.scanState.isScanning()) {
                    break;
                }

                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            Tracer.d("ViewAllAppsEntryFragment", "*** AA Exception ***", e);
        } finally {
            // Clearing the thread reference on every exit, interrupt included, marks polling as
            // ended for the fragment.
            fragment.setScanThread(null);
        }
    }
}
