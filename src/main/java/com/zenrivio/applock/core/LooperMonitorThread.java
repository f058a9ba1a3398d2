/*
 * Runs the top-app monitor on its own Looper thread. run() binds monitor.handler to that thread,
 * starts monitoring and loops, and shutdown() stops monitoring and quits the Looper.
 */
package com.zenrivio.applock.core;

import android.os.Handler;
import android.os.Looper;

class LooperMonitorThread extends Thread {

	final TopAppMonitor monitor;

	Looper looper = null;

	private boolean quitRequested = false;

	public LooperMonitorThread(TopAppMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	public void shutdown() {
		monitor.stopMonitoring();

		synchronized (monitor.lock) {
			quitRequested = true;
			if (looper != null) {
				looper.quit();
			}
			monitor.running = false;
		}
	}

	@Override
	public void run() {
		Looper.prepare();

		monitor.handler = new Handler();

		// A shutdown that arrives before the Looper is stored is caught here, so the thread ends
		// instead of entering a loop nobody can quit.
		synchronized (monitor.lock) {
			if (quitRequested) {
				return;
			}
			monitor.running = true;
			looper = Looper.myLooper();
		}

		monitor.startMonitoring();

		Looper.loop();
	}
}
