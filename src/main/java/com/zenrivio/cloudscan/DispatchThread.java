/*
 * Worker thread that drains the manager's scan queue: each head entry is initialized, passed to
 * the send queue on success and removed either way. wake and waitForSignal form a one-shot signal
 * on a private lock that SendThread also reuses, and interrupt is overridden so a blocked wait
 * ends.
 */
package com.zenrivio.cloudscan;

import com.zenrivio.debug.Tracer;

class DispatchThread extends Thread
{
    final CloudScanMgr owner;
    
    private Object lock = new Object();
    
    private boolean signalled = false;

    DispatchThread(final CloudScanMgr manager)
    {
        owner = manager;
    }
    
    public void wake()
    {
        synchronized(lock)
        {
            // The flag persists until consumed, so a wake sent while the thread is busy is not
            // lost and the next waitForSignal returns at once.
            signalled = true;
            lock.notify();
        }
    }
    
    protected void waitForSignal()
    {
        try
        {
            synchronized(lock)
            {
                while(!signalled)
                {
                    lock.wait();
                }
                signalled = false;
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
            // Restores the interrupt status cleared by wait so run's isInterrupted check ends the
            // loop.
            Thread.currentThread().interrupt();
        }
    }
    
    @Override
    public void interrupt()
    {
        super.interrupt();
        wake();
    }

    @Override
    public void run()
    {
        Tracer.d("CloudScanMgr", "DispatchThread start");
        
        while(!this.isInterrupted())
        {
            // Waits only when the queue is empty, so entries added before any wake are still
            // handled.
            if(!owner.hasQueuedScans())
            {
                Tracer.d("CloudScanMgr", "DispatchThread waiting ...");
                waitForSignal();
            }
            if(this.isInterrupted())
            {
                break;
            }
            Tracer.d("CloudScanMgr", "DispatchThread get signal");
            
            do
            {
                CloudScanObject scanobj = owner.getQueued(0);
                
                if(scanobj != null)
                {
                    if (scanobj.init() != 0)
                    {
                        // Removing an entry that fails init keeps an unloadable package from
                        // staying at the head.
                        owner.removeFromQueue(0);
                    }
                    else
                    {
                        Tracer.d("CloudScanMgr", "DispatchThread get object " + scanobj.m_pkgName);                    
                        owner.addToSendQueue(scanobj);
                        owner.removeFromQueue(0);
                        Tracer.d("CloudScanMgr", "DispatchThread dispatched");
                    }
                }
            }
            while(owner.hasQueuedScans() && !this.isInterrupted());
        }
        Tracer.d("CloudScanMgr", "DispatchThread exit");
    }
}
