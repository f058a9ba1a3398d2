/*
 * Process-wide holder of the buddy SMS count that the banner observes. mark sets the count and
 * restarts a two-hour expiry task; clear zeroes the count and cancels that task.
 */
package com.ixsarix.fragments;

import android.os.Handler;

import com.zenrivio.concurrent.BackgroundWorker;

import java.util.Observable;

public class BuddySMSSentState extends Observable
{
	private static BuddySMSSentState instance;
	private final Handler handler = BackgroundWorker.getHandler();
	private final Runnable expireRunnable = new BuddySMSClearTask(this);
	private int buddyCount = 0;
	public static synchronized BuddySMSSentState getInstance()
	{
		if(instance == null)
		{
			instance = new BuddySMSSentState();
		}
		return instance;
	}
	
	public void clear()
	{
		synchronized(this)
		{
			buddyCount = 0;
			handler.removeCallbacks(expireRunnable);
			setChanged();
		}
		// setChanged is called inside the lock, and observers are notified after the lock is
		// released.
		notifyObservers();
	}
	public synchronized int getBuddyCountOfEvent()
	{
		return buddyCount;
	}
	public void mark(int buddyCount)
	{
		synchronized(this)
		{
			this.buddyCount = buddyCount;
			handler.removeCallbacks(expireRunnable);
			// 3600000 << 1 = 7200000 ms.
			handler.postDelayed(expireRunnable, 3600000 << 1); //--- 'milliseconds' for '2 hours'
			setChanged();
		}
		notifyObservers();
	}

}
