package com.zenrivio.applock.core;

import android.os.Handler;
import android.os.Looper;

class LooperMonitorThread extends Thread {

	final TopAppMonitor monitor;

	Looper looper = null;

	public LooperMonitorThread(TopAppMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	public void shutdown() {
		monitor.stopMonitoring();

		if (looper != null) {
			looper.quit();
		}

		synchronized (monitor.lock) {
			monitor.running = false;
		}
	}

	@Override
	public void run() {
		// The no-argument Handler below binds to the current thread's looper, so the looper must
		// be prepared first.
		Looper.prepare();

		monitor.handler = new Handler();

		synchronized (monitor.lock) {
			monitor.running = true;
		}

		monitor.startMonitoring();

		// shutdown() can quit the loop only once this is set.
		looper = Looper.myLooper();
		Looper.loop();
	}
}
