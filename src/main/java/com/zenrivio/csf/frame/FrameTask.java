/*
 * Runs takeAction() on the frame's handler thread and rethrows any failure to the caller of
 * execute(). The mDone flag is never reset, so each instance serves one execution.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.debug.Tracer;

abstract class FrameTask implements Runnable
{
    final FirewallFrame mFrame;
    private boolean mDone;
    private Exception mError;
    
    FrameTask(FirewallFrame frame)
    {
        mFrame = frame;
        mDone = false;
        mError = null;
    }
    
    protected abstract void takeAction() throws Exception;
    
    public void execute() throws Exception
    {
        // A caller on another thread posts the task and waits. Running inline on the handler
        // thread avoids blocking that thread on a message it could never process.
        if (android.os.Process.myTid() != mFrame.handlerThread.getThreadId())
        {
            synchronized (this)
            {
                // The post happens while holding this lock, and run() must take the same lock to
                // set mDone, so its notifyAll cannot happen before wait() releases the lock; the
                // loop also absorbs spurious wakeups.
                if (!mFrame.handler.post(this)) throw new RuntimeException("FirewallFrame failed to post message");
                while (!mDone) wait();
            }
            if (mError != null) throw mError;
        }
        else
        {
            try
            {
                takeAction();
            }
            catch (Exception e)
            {
                Tracer.e("FirewallFrame", "takeAction", e);
                mError = e;
            }
            
            synchronized (this)
            {
                mDone = true;
            }
            if (mError != null) throw mError;
        }
    }

    public void run()
    {
        try
        {
            takeAction();
        }
        catch (Exception e)
        {
            Tracer.e("FirewallFrame", "takeAction", e);
            mError = e;
        }
        
        synchronized (this)
        {
            mDone = true;
            notifyAll();
        }
    }
}
