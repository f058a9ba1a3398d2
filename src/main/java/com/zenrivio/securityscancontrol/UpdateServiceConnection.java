/*
 * Works like the scan connection, but for updates. When the service binds, it wraps the binder,
 * creates a reply Messenger backed by an UpdateMessageHandler and sends a request with no payload,
 * so progress and completion come back to that handler.
 */
package com.zenrivio.securityscancontrol;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class UpdateServiceConnection implements ServiceConnection {
    
    final SSControl_Update update;

    UpdateServiceConnection(SSControl_Update update) {
        this.update = update;
    }

    @Override
    public void onServiceConnected(ComponentName className,
            IBinder service) {
        update.serviceMessenger = new Messenger(service);
        update.replyMessenger = new Messenger(new UpdateMessageHandler(update));
        MessengerUtils.sendMessage(update.serviceMessenger,
                2, null, 3, -1, update.replyMessenger);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        update.serviceMessenger = null;
    }
}
