/*
 * Polls the scan service for statistics on behalf of ScanProgress. Each handled message sends
 * request 5 carrying ScanProgress's reply messenger, then schedules the next poll.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

class ProgressPingHandler extends Handler {
    final ScanProgress progress;

    public ProgressPingHandler(ScanProgress progress, Looper looper) {
        super(looper);
        this.progress = progress;
    }

    @Override
    public void handleMessage(Message message) {
        // With no connection the request is skipped but the loop still goes on, so polling picks
        // up once the messenger is set.
        if (this.progress.serviceMessenger != null) {
            try {
                Message request = Message.obtain();
                request.what = 5;
                request.replyTo = this.progress.replyMessenger;
                this.progress.serviceMessenger.send(request);
            } catch (RemoteException e) {
            }
        }

        // Re-queues message 1 every 200 ms, so the loop runs until message 1 is removed from this
        // handler.
        this.sendEmptyMessageDelayed(1, 200);
    }
}
