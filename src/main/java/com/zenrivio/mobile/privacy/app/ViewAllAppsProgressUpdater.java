/*
 * Shows the last polled scan state on the all-apps screen: the percent on the bar and the current
 * app as text. It switches to the normal panel once scanning has stopped.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.debug.Tracer;

class ViewAllAppsProgressUpdater implements Runnable {
    final ViewAllAppsEntryFragment fragment;

    ViewAllAppsProgressUpdater(ViewAllAppsEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // post the progress on UI thred.
        final ScanAppService.ScanState.Progress progress  = fragment.scanState
                .getProgress();

        Tracer.d("ViewAllAppsEntryFragment", " scanned = " + progress.scanned
                + " total = " + progress.total + " app = " + progress.current
                + " percent = " + progress.getPercent());

        fragment.progressBar.setProgress((int) progress.getPercent());
        fragment.scanAppText.setText(progress.current);

        // The poller posts one last update after scanning stops, so the panel switches only after
        // the final progress is drawn.
        if (!fragment.scanState.isScanning()) {
            fragment.showNormalPanel();
        }
    }
}
