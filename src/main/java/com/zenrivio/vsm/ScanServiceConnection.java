/*
 * Tracks the scan service binding for the main entry fragment. On connect it wraps the binder in a
 * Messenger stored on the fragment and sends code 2 to the fragment's handler. On disconnect it
 * clears that messenger again.
 */
package com.zenrivio.vsm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ScanServiceConnection implements ServiceConnection {
    final VSMMainEntryFragment fragment;
    ScanServiceConnection(VSMMainEntryFragment fragment) {
        this.fragment = fragment;
   }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.fragment.serviceMessenger = new Messenger(binder);
        this.fragment.handler.sendEmptyMessage(2);
   }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.fragment.serviceMessenger = null;
    }
}
