/*
 * Handles scan-service replies on the given looper. Message 918 is a ping loop: while the screen
 * is not paused it sends request 6 with the reply messenger and re-posts itself every 350 ms.
 * Reply 6 with arg1 1 on an unpaused screen starts the scanning UI and its progress; anything else
 * takes the stop path. 2029 carries statistics, applied only during an active, unpaused scan.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zenrivio.debug.Tracer;

class ScanHandler extends Handler {

    final VsmScan scan;

    /**
     * @param vsmscan The parent.
     * @param looper The looper that the handler is constructed on.
     */
    public ScanHandler(VsmScan vsmscan, Looper looper) {
        super(looper);
        this.scan = vsmscan;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 918:
            // Same lock ScanServiceConnection holds when it sets serviceMessenger, so the null
            // check and the send see one consistent peer.
            synchronized (this.scan.lock) {
                if ((this.scan.serviceMessenger != null)
                        && (!this.scan.isPaused())
                        && (this.scan.replyMessenger != null)) {
                    Message pingMsg = Message.obtain(null, 6);
                    pingMsg.replyTo = this.scan.replyMessenger;
                    try {
                        this.scan.serviceMessenger.send(pingMsg);
                    } catch (RemoteException e) {
                        Tracer.d("ScanFragment",
                                "failed to send running checking to scan service");
                    }
                }
            }
    
            // restart the ping for association periodically
            if (!this.scan.isPaused()) {
                this.sendEmptyMessageDelayed(918, 350L);
            }
            break;
        case 6:
            if ((msg.arg1 == 1)
                    && (!this.scan.isPaused())) {
                this.scan.beginScanning();
                this.scan.updateOdsProgress();
            } else {
                // arg1 1 while paused also lands here and is reported as stopped with true.
                this.scan.onScanStopped(msg.arg1 == 1);
            }
            break;
        case 2029:
            if ((msg.obj != null) && (this.scan.isScanning())
                    && (!this.scan.isPaused())) {
                this.scan.applyStatistics((ScanTask.ScanStatistics) msg.obj);
            }
            break;
        default:
            super.handleMessage(msg);
            break;
        }

    }
}
