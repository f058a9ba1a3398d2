/*
 * Posted to the main-looper handler after loading, so that observers get loadCompleted on the main
 * thread.
 */
package com.zenrivio.applock.core;

class LoadCompletedNotifier implements Runnable {
	final LockedApplications applications;
	
	LoadCompletedNotifier(LockedApplications applications) {		
		this.applications = applications;
	}
	
	@Override
	public void run() {
		applications.notifyLoadCompleted();
	}
}
