/*
 * Watches one process's /proc oom_adj file from the moment it is built. Each close-after-write on
 * that file posts a top-app check to the monitor's handler thread.
 */
package com.zenrivio.applock.core;

import android.os.FileObserver;

class OomAdjObserver extends FileObserver {

	final TopAppMonitor monitor;

	protected int pid = -1;

	boolean paused = false;

	public OomAdjObserver(TopAppMonitor monitor, int pid) {
		super("/proc/" + Integer.toString(pid) + "/oom_adj" // path
				, FileObserver.CLOSE_WRITE); // mask

		this.monitor = monitor;
		this.pid = pid;

		startWatching();
	}

	@Override
	public void onEvent(int event, String file) {

		if ((event & FileObserver.CLOSE_WRITE) != 0) {
			try {
				monitor.handler.post(new TopAppCheckTask(monitor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
