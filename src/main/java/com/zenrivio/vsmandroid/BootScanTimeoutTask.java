/*
 * Timer task that, when it fires, marks boot handling finished on BootScanMgr and broadcasts
 * settings change 204, but only if no scan is running at that moment.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.debug.Tracer;

import java.util.TimerTask;

class BootScanTimeoutTask extends TimerTask {

    final BootScanMgr mgr;

    BootScanTimeoutTask(BootScanMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        Tracer.d("BootScanMgr", "mBootTimer time out interval = 120000");
        if (!mgr.isScanning()) {
            mgr.setBootFinished(true);
            SettingsBase
            .sendChangedEvent(mgr.context, 204);
        }
    }
}
