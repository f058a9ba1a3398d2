/*
 * Handles update-service replies on the given looper. 918 sends request 8 with the reply messenger
 * if the peer is set and the screen is not unbinding; reply 8 with arg1 2 starts the running state
 * and connects the update service; 919 stops running; codes above 1000 are status updates passed
 * on only while running and not unbinding.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zenrivio.debug.Tracer;

class UpdateHandler extends Handler {
    final VsmUpdate update;

    /**
     * @param update The parent.
     * @param looper The looper that the handler is constructed on.
     */
    public UpdateHandler(VsmUpdate update, Looper looper) {
        super(looper);
        this.update = update;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 918:
            // Same stateLock UpdateServiceConnection holds while setting servicePeer.
            synchronized (this.update.stateLock) {
                if ((this.update.servicePeer != null) && (!this.update.isUnbinding())
                        && (this.update.replyMessenger != null)) {
                    Message pingMsg = Message.obtain(null, 8);
                    pingMsg.replyTo = this.update.replyMessenger;
                    try {
                        this.update.servicePeer.send(pingMsg);
                    } 
                    catch (RemoteException ex) {
                        Tracer.d("UpdateFragment",
                                "failed to send running checking to update service");
                    }
                }
            }
            // Unlike ScanHandler, 918 is not re-posted here, so each ping is sent once.
            break;
        case 8:
            if ((msg.arg1 == 2) && (!this.update.isUnbinding())) {
                this.update.startRunning();
                this.update.connectUpdateService();
            }
            break;
        case 919:
            this.update.stopRunning();
            break;
        default:
            Tracer.d("UpdateFragment", "got msg");
            // For example what 1001 goes to onUpdateStatus, while 1000 or less reaches the base
            // Handler.
            if (msg.what > 1000) {
                Tracer.d("UpdateFragment", "got msg with update status");
                if (this.update.isRunning() && (!this.update.isUnbinding())) {
                    this.update.onUpdateStatus(msg.what, msg.obj);
                }

            } else {
                super.handleMessage(msg);
            }
            break;
        }
    }
}
