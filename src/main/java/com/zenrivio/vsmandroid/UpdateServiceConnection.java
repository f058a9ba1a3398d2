/*
 * Binding callback for the update service: on connect it logs, wraps the binder in a Messenger
 * stored as servicePeer under stateLock, and posts message 918 to the reply handler after 350 ms;
 * 918 is the ping UpdateHandler answers by sending request 8. A null reply handler only logs,
 * leaving no ping queued, and disconnects change nothing.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.debug.Tracer;

class UpdateServiceConnection implements ServiceConnection {

    final VsmUpdate update;

    UpdateServiceConnection(VsmUpdate update) {
        this.update = update;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Tracer.i("UpdateFragment", "connected with update service");
        // set service peer.
        synchronized (this.update.stateLock) {
            this.update.servicePeer = new Messenger(service);
            if (this.update.replyHandler == null) {
                Tracer.d("UpdateFragment",
                        "Unexpected timing sequence, mUpdateHandler is null");
            } else {
                // repeat sending the ping-association message.
                this.update.replyHandler.sendEmptyMessageDelayed(918,
                        350L);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
