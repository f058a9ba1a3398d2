/*
 * Receives package broadcasts and passes the package name from each intent's data string to every
 * registered listener. Dispatch, registration and removal all lock on mListLock, so a listener
 * added or removed on another thread waits until the current dispatch finishes.
 */
package com.zenrivio.mdm.connmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppRemoveReceiver extends BroadcastReceiver {

    protected List<AppRemoveListener> mListener = new LinkedList<AppRemoveListener>();
    protected Object mListLock = new Object();

    /**
     * Strips the "package:" prefix, so "package:a.b" becomes "a.b"; a data string without the
     * prefix is returned unchanged.
     */
    public String getPkgName(Intent intent) {
        String pkgName = intent.getDataString();

        if (pkgName.startsWith("package:")) {
            int len = "package:".length();
            pkgName = pkgName.substring(len);
        }
        return pkgName;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent != null) {
            synchronized (mListLock) {
                Iterator<AppRemoveListener> iter = mListener.iterator();
                while (iter.hasNext()) {
                    AppRemoveListener lis = iter.next();
                    // The name is extracted again for each listener, and listeners run while the
                    // lock is held, so a slow listener delays registration calls on other threads.
                    lis.onAppRemoved(getPkgName(intent));
                }
            }
        }
    }

    public void registerListener(AppRemoveListener listener) {
        synchronized (mListLock) {
            // Duplicates are ignored, so each listener is notified once per broadcast.
            if (!mListener.contains(listener)) {
                mListener.add(listener);
            }
        }
    }

    public void unregisterListener(AppRemoveListener listener) {
        synchronized (mListLock) {
            mListener.remove(listener);
        }
    }
}
