/*
 * Runnable that calls runScan on the scan service, on whatever thread runs it.
 */
package com.zenrivio.mobile.privacy.app;

class ScanAppServiceTask implements Runnable {
    final ScanAppService service;

    ScanAppServiceTask(ScanAppService service) {
        this.service = service;
    }

    public void run() {
        service.runScan();
    }
}
