/*
 * Process-wide singleton that forwards session start and stop events to registered
 * IRemoteCmdListener observers in registration order. registerObserver and unRegisterObserver are
 * synchronized on the instance.
 */
package com.zenrivio.mdm.connmgr;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RemoteCmdDispatcher {
    protected static RemoteCmdDispatcher sInstance = null;
    protected List<IRemoteCmdListener> mListeners = null;
    
    private RemoteCmdDispatcher() {
        mListeners = new LinkedList<IRemoteCmdListener>();
    }

    /**
     * Synchronized so only one instance is created even when threads race on the first call.
     */
    public static synchronized RemoteCmdDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteCmdDispatcher();
        }
        return sInstance;
    }

    /**
     * Passes the same session id to each listener in the order they were registered.
     */
    public void onStart(int sessionId) {
        Iterator<IRemoteCmdListener> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IRemoteCmdListener listener = iter.next();
            listener.onStart(sessionId);
        }
    }
    
    public void onStop() {
        Iterator<IRemoteCmdListener> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IRemoteCmdListener listener = iter.next();
            listener.onStop();
        }
    }

    public synchronized void registerObserver(IRemoteCmdListener listener) {
        // Duplicate registrations are ignored, so each observer gets one callback per event.
        if(!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }
    
    public synchronized void unRegisterObserver(IRemoteCmdListener listener) {
        mListeners.remove(listener);
    }
}
