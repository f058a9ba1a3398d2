/*
 * Runs on its own thread after Receiver gets a broadcast, reading that receiver's intent and
 * context. For a normal or quick boot it stores the BootScanMgr singleton on the receiver, marks a
 * boot scan as needed and starts the launcher.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.debug.Tracer;

class BootScanThread extends Thread {
    final Receiver receiver;

    BootScanThread(Receiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Tracer.d("Receiver", "mIntent action = " + this.receiver.intent.getAction());
        try {
            // Any other action returns without touching bootScanMgr; exceptions are logged and end
            // the thread.
            if (!this.receiver.intent.getAction().equals("android.intent.action.BOOT_COMPLETED") && !this.receiver.intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON")) {
                return;
            }

            this.receiver.bootScanMgr = BootScanMgr.getInstance(this.receiver.context);
            this.receiver.bootScanMgr.setNeedBootScan();
            this.receiver.bootScanMgr.startLauncher();
        } catch (Exception e) {
            Tracer.d("Receiver", "Exception", e);
        }
    }
}
