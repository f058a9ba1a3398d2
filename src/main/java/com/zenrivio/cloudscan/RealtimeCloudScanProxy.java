/*
 * Process-wide entry point for real-time scans: scanRequest wraps a package in a CloudScanObject
 * flagged as real-time and queues it with CloudScanMgr, with one shared forwarder as the result
 * callback. Listeners register under an integer order key, one per key, and the forwarder holds a
 * reference back to this proxy.
 */
package com.zenrivio.cloudscan;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

public class RealtimeCloudScanProxy
{
    public final static int RET_CONTINUE = 0;
    public final static int RET_ABORT = 1;

    
    public final static int NOTIFICATION_ORDER_AA = 12;
    public final static int NOTIFICATION_ORDER_VSM = 11;

    public interface CloudScanResultListener
    {
        public int onScanCompleted(String packageName, int category, String name, CloudScanObject csObj);
    }
    
    private static Object lock = new Object();
    private static RealtimeCloudScanProxy instance = null;

    HashMap<Integer, CloudScanResultListener> listeners = new HashMap<Integer, CloudScanResultListener>();
    
    private CloudScanResultForwarder resultCallback;  
    
    private RealtimeCloudScanProxy()
    {
        resultCallback = new CloudScanResultForwarder(this);
    }
    
    public static RealtimeCloudScanProxy getInstance()
    {
        // Creation happens under a static lock so concurrent first calls build only one instance.
        synchronized (lock)
        {
            if (instance == null)
            {
                instance = new RealtimeCloudScanProxy();
            }
        }
        return instance;
    }
    
    public CloudScanResultIF getResultIF()
    {
        return resultCallback;
    }
    
    public int registerListener(CloudScanResultListener listener, int order)
    {
        int retVal = 0;
        // A second listener under an order already in use is rejected with -1 and the existing one
        // is kept.
        if(listeners.containsKey(order))
        {
            retVal = -1;
        }
        else
        {
            listeners.put(order, listener);
            retVal = 0;
        }
        return retVal;
    }
    
    public void scanRequest(Context c, String packageName)
    {
        CloudScanObject csObj = new CloudScanObject(c, packageName, resultCallback);
        csObj.m_isRealtimeScan = true;
        CloudScanMgr.getInstance().scanRequest(csObj);
    }
    
    public void unregisterListener(CloudScanResultListener listener)
    {
        Iterator<RealtimeCloudScanProxy.CloudScanResultListener> iter;
        iter = listeners.values().iterator();
        
        // Removes only the first entry whose listener equals the argument, so a listener
        // registered under two orders needs two calls.
        while(iter.hasNext())
        {
            if(iter.next().equals(listener))
            {
                iter.remove();
                break;
            }
        }
        
    }
}
