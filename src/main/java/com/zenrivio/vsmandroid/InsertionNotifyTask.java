/*
 * Meant to be posted to the UI thread. It broadcasts the on-insertion-scan action to SD card
 * listeners; SdCardMountListener handles that action by scanning every removable device.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.app.InternalIntent;

class InsertionNotifyTask implements Runnable {
    final RealtimeScanHandler handler;

    InsertionNotifyTask(RealtimeScanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.context != null) {
            OasSdCardChangedReceiver.notifyListeners(
                    handler.context,
                    InternalIntent.get(handler.context, "mcafee.action.oninsertionscan"));
        }
    }
}
