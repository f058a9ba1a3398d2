/*
 * Fans each broadcast out to a static, process-wide list of OnPackageInstalledListener objects.
 * handleBroadcast, overriding PostponalbeReceiver, copies the list under its lock and calls the
 * listeners outside it. A listener may therefore register or unregister during delivery without
 * disturbing the loop.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.app.PostponalbeReceiver;

import java.util.LinkedList;

public class OasPackageInstalledReceiver extends PostponalbeReceiver {

    /**
     * Kept in registration order and duplicates are allowed. remove drops only the first matching
     * entry.
     */
    private static final LinkedList<OasPackageInstalledReceiver.OnPackageInstalledListener> listeners = new LinkedList<OasPackageInstalledReceiver.OnPackageInstalledListener>();

    private static Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.toArray();
        }
    }

    public static void registerListener(OasPackageInstalledReceiver.OnPackageInstalledListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(OasPackageInstalledReceiver.OnPackageInstalledListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        // Listeners added during this delivery are called from the next broadcast on.
        Object[] objs = snapshotListeners();
        for (Object obj : objs) {
            ((OasPackageInstalledReceiver.OnPackageInstalledListener) obj).onReceive(context, intent);
        }
    }

    public interface OnPackageInstalledListener {
        void onReceive(Context context, Intent intent);
    }
}
