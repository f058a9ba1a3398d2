/*
 * Runs the resolver while holding the shared lock, then wakes every thread waiting on that lock,
 * even when run throws.
 */
package com.zenrivio.android.salive;

final class SyncRunnable implements Runnable
{
	final Object lock;
	final UrlResolver resolver;

	SyncRunnable(Object lock, UrlResolver resolver)
	{
		this.lock = lock;
		this.resolver = resolver;
	}

	@Override
	public void run()
	{
		synchronized (lock)
		{
			try
			{
				resolver.run();
			} finally
			{
				lock.notifyAll();
			}
		}

	}
}
