/*
 * Binding callback for the scan service: on connect it wraps the binder in a Messenger stored on
 * VsmScan under the scan lock, then posts message 918 to the reply handler 350 ms later, which
 * ScanHandler treats as a self-repeating ping. A null reply handler only logs, so no ping starts.
 * Disconnects change nothing here, so serviceMessenger keeps its value.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.debug.Tracer;

class ScanServiceConnection implements ServiceConnection {

    final VsmScan scan;

    ScanServiceConnection(VsmScan scan) {
        this.scan = scan;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this.scan.lock) {
            // set service peer.
            this.scan.serviceMessenger = new Messenger(service);
            if (this.scan.replyHandler == null) {
                Tracer.d("ScanFragment",
                        "Unexpected timing sequence, mScanHandler is null");
            } else {
                // repeat sending the ping-association message.
                this.scan.replyHandler.sendEmptyMessageDelayed(
                        918, 350L);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
