/*
 * Forwards every broadcast it receives to the owning NetworkManager's observers and ignores the
 * intent contents; the manager registers it for the connectivity action only while observers
 * exist.
 */
package com.zenrivio.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkManager manager;

    ConnectivityReceiver(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.observers.notifyConnectivityChanged();
    }
}
