/*
 * Fans each SD card broadcast out to a static, process-wide list of OnSdCardChangedListener
 * objects. Delivery goes through notifyListeners, which is public, so other code can push an
 * intent to the same listeners. The list is copied under its lock and the listeners are called
 * outside it, so registering or unregistering during delivery is allowed.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.app.PostponalbeReceiver;

import java.util.LinkedList;

public class OasSdCardChangedReceiver extends PostponalbeReceiver
{
    /**
     * Kept in registration order and duplicates are allowed; remove drops the first match only.
     */
    private static final LinkedList<OasSdCardChangedReceiver.OnSdCardChangedListener> listeners = new LinkedList<OasSdCardChangedReceiver.OnSdCardChangedListener>();
    
    private static Object []  snapshotListeners()
    {
        synchronized(listeners)
        {
            return listeners.toArray();
        }
    }
    
    public static void notifyListeners(Context context, Intent intent)
    {
        // Listeners added during this loop are first called on the next notification.
        Object [] objs = snapshotListeners();
        
        for(Object obj : objs)
        {
            ((OasSdCardChangedReceiver.OnSdCardChangedListener)obj).onReceive(context, intent);
        }
    }
    
    public static void registerListener(OasSdCardChangedReceiver.OnSdCardChangedListener listener)
    {
        synchronized(listeners)
        {
            listeners.add(listener);
        }
    }
    
    public static void unregisterListener(OasSdCardChangedReceiver.OnSdCardChangedListener listener)
    {
        synchronized(listeners)
        {
            listeners.remove(listener);
        }
    }
    
    @Override
    public void handleBroadcast(Context context, Intent intent)
    {
        // Broadcasts handed on by PostponalbeReceiver take the same path as direct calls to
        // notifyListeners.
        notifyListeners(context, intent);
    }

    public interface OnSdCardChangedListener {
        void onReceive(Context context, Intent intent);
    }
};
