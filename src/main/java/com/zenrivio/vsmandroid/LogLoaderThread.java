/*
 * Reads records through the log iterator and inserts each one at the front of the shared records
 * list, so the list ends up in reverse read order. Every access to records happens under Log.lock.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.utils.LogHelper;
import com.zenrivio.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Thread that loads the log records and then hands them to the Log activity
 * on its UI thread.
 */
class LogLoaderThread extends Thread {
	final Log log;
	private WeakReference<Log> logRef = null;

	public LogLoaderThread(Log log, Log logRef) {
		super();
		this.log = log;
		this.logRef = new WeakReference<Log>(logRef);
	}

	@Override
	public void run() {
		if (logRef != null) {
			LogHelper.LogIterator iterator = LogUtils.getIterator(log);
			if (iterator != null) {
				LogHelper.LogRecord rec = null;
				while ((rec = iterator.next()) != null) {
					synchronized (Log.lock) {
						// Once records has been set to null, the loop stops adding and breaks out,
						// and the UI callback below is skipped.
						if (log.records != null)
							log.records.add(0, rec);
						else
							break;
					}
				}
				iterator.close();
				synchronized (Log.lock) {
					if (log.records != null) {
						Log activity = logRef.get();
						if (activity != null)
							activity.runOnUiThread(activity);
					}
				}
			}
		}
	}
}
