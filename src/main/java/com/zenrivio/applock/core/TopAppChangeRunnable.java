package com.zenrivio.applock.core;

class TopAppChangeRunnable implements Runnable {

	final TopAppMonitor monitor;

	TopAppChangeRunnable(TopAppMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Restarts monitoring on the handler thread rather than the Timer thread.
	 */
	@Override
	public void run() {
		// The front activity did change, immediately detect it
		monitor.stopMonitoring();
		monitor.startMonitoring();
	}
}
