/*
 * Starts an update when the service connects by sending code 2 with no payload along with its own
 * reply messenger. The UpdateReplyHandler behind that messenger then drives the ExtUpdateTask.
 */
package com.zenrivio.vsm.ext.common.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class UpdateServiceConnection implements ServiceConnection {
    final ExtUpdateTask task;
    Messenger serviceMessenger;
    Messenger replyMessenger;

    UpdateServiceConnection(ExtUpdateTask task){
        this.task = task;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceMessenger = new Messenger(service);
        replyMessenger = new Messenger(new UpdateReplyHandler(task));
        MessengerUtils.sendMessage(serviceMessenger, 2, null, 2, -1, replyMessenger);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A disconnect before any end code reports result 0. After finishUpdate, mActive is false
        // and nothing is reported.
        if (task.mActive) {
            task.mResult = 0;
            task.onTaskEnded();
        }
    }
}
