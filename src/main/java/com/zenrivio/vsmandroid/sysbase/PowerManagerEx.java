/*
 * Holds at most one partial wake lock per instance, guarded by one monitor. acquire creates and
 * takes a lock only when the reference is null. release lets it go and clears the reference, so a
 * later acquire can create a new one.
 */
package com.zenrivio.vsmandroid.sysbase;

import android.content.Context;
import android.os.PowerManager;

import com.zenrivio.debug.Tracer;

public class PowerManagerEx 
{
	public static final int TIMEOUT_UPDATE = 300000; // 5min.
	public static final int TIMEOUT_SCAN   = 1800000; // 30min.
	
	private Object lock = new Object();
	private PowerManager.WakeLock wakeLock = null;
	
	public PowerManagerEx(){
		
	}
	
	/**
	 * Acquires a partial wake lock. The timeout is ignored; the lock is kept
	 * until release() is called.
	 * @param c
	 * @param ms = milliseconds
	 */
    public void acquire( Context c, long ms )
    {
    	synchronized (lock) {
			try
			{
				if ( c != null 
						&& wakeLock == null ){
					PowerManager pm = (PowerManager)c.getSystemService(Context.POWER_SERVICE);
			        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VirusScanMobile");
			        if (wakeLock != null){
			        	wakeLock.acquire();
			        	Tracer.d("PowerManagerEx", "PowerManager.WakeLock.acquire()");
			        }
				}
			}
			catch (Exception e)
			{
				// A failure while creating or acquiring leaves the reference null, so the next
				// acquire tries again.
				wakeLock = null;
			}
		}
    }
    
    protected void finalize()  throws Throwable
    { 
    	release();
    	super.finalize();
    }
    
    public void release()
    {
    	synchronized (lock) {
			try
			{
				if ( wakeLock != null 
						&& wakeLock.isHeld() ){
					wakeLock.release();
					Tracer.d("PowerManagerEx", "PowerManager.WakeLock.release()");
				}
				else {
					Tracer.d("PowerManagerEx", "PowerManager.WakeLock.release() already");
				}
			}
			catch (Exception e) { /* nothing to do */  }
			
			// Cleared even when the lock was not held or release threw.
			wakeLock = null;
		}
    }
}
