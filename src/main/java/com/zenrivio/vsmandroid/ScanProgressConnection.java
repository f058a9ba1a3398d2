/*
 * Links ScanProgress to the scan service: on connect it sends the scan request and starts the
 * worker thread; on disconnect it clears the messenger and releases the wake lock.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class ScanProgressConnection implements ServiceConnection {
    final ScanProgress progress;

    ScanProgressConnection(ScanProgress progress) {
        super();
        this.progress = progress;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.progress.serviceMessenger = new Messenger(binder);
        // arg1 0 makes ScanServiceHandler add this client to a scan already running instead of
        // queueing one. The restart mode goes as arg2 and is reset to -1 after sending.
        MessengerUtils.sendMessage(this.progress.serviceMessenger, 2, this.progress.scanConf, 0, this.progress.pendingRestartMode, this.progress.replyMessenger);
        this.progress.pendingRestartMode = -1;
        this.progress.startWorkerThread();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.progress.serviceMessenger = null;
        this.progress.wakeLock.release();
    }
}
