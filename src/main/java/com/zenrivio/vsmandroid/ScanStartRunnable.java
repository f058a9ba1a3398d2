/*
 * Runnable that redraws the scan screen through refreshScanUi when run.
 */
package com.zenrivio.vsmandroid;

class ScanStartRunnable implements Runnable {

    final VsmScan scan;

    ScanStartRunnable(VsmScan scan) {
        this.scan = scan;
    }

    @Override
    public void run() {
        this.scan.refreshScanUi();
    }
}
