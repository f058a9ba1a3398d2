/*
 * Sender thread that reuses DispatchThread's wake and wait signalling but replaces its loop: after
 * restoring pending scans it waits for queued sends, then repeatedly takes a batch, sends it and
 * removes the non-real-time entries until none remain.
 */
package com.zenrivio.cloudscan;

import com.zenrivio.debug.Tracer;

import java.util.List;

class SendThread extends DispatchThread
{
    final CloudScanMgr manager;

    SendThread(final CloudScanMgr mgr)
    {
        super(mgr);
        manager = mgr;
    }

    @Override
    public void run()
    {
        Tracer.d("CloudScanMgr", "SendThread start");

        manager.restorePendingScans();
        while(!this.isInterrupted())
        {
            // Rechecks after each wake, so a stale signal with nothing to send goes back to
            // waiting.
            while(!manager.hasPendingSends() && !this.isInterrupted())
            {
                Tracer.d("CloudScanMgr", "SendThread waiting ...");
                waitForSignal();
            }
            if(this.isInterrupted())
            {
                break;
            }
            Tracer.d("CloudScanMgr", "SendThread get signal");
            
            do
            {
                List<CloudScanObject> scanobjs = manager.takeBatch();
                // An empty batch returns to the outer wait instead of looping on nothing.
                if(scanobjs.isEmpty()) break;
                Tracer.d("CloudScanMgr", "SendThread remote scan request");
                manager.sendBatch(scanobjs);
                manager.removeNonRealtime(scanobjs);
                scanobjs.clear();
                Tracer.d("CloudScanMgr", "SendThread remote scan completed");
            }
            while(manager.hasPendingSends() && !this.isInterrupted());
        }
        Tracer.d("CloudScanMgr", "SendThread exit");
    }
}
