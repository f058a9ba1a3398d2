/*
 * Stops monitoring, checks for a top-app change and restarts monitoring, which then chooses
 * observers or polling from the updated top app.
 */
package com.zenrivio.applock.core;

class TopAppCheckTask implements Runnable {
	final TopAppMonitor monitor;
	
	TopAppCheckTask(TopAppMonitor monitor) {
		this.monitor = monitor;		
	}
	
	@Override
    public void run() {		
		monitor.stopMonitoring();
		monitor.checkTopAppChange();
		monitor.startMonitoring();	
    }
}
