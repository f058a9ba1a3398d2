/*
 * Runs on the UI thread to show the latest polled scan progress: the percent on the bar, the
 * current app name and the scanned count. It closes the screen once scanning has stopped.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.debug.Tracer;

class ScanProgressUpdater implements Runnable {
    final ScanActivity activity;

    ScanProgressUpdater(ScanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // post the progress on UI thred.
        ScanAppService.ScanState.Progress progress = activity.scanState
                .getProgress();
        Tracer.d("ScanActivity", "scanned = " + progress.scanned + " total = " + progress.total +
                " app = " + progress.current + " percent = " + progress.getPercent());

        activity.progressBar.setProgress((int) progress.getPercent());
        activity.appNameView.setText(progress.current);
        activity.appCountView.setText(Integer.toString(progress.scanned));

        // A stop without completion sets result code 2 before finishing. A completed scan finishes
        // with whatever result was set before.
        if (!activity.scanState.isScanning()) {
            if (!activity.scanState.isCompleted()) {
                activity.setResult(2);
            }
            activity.finish();
        }
    }
}
