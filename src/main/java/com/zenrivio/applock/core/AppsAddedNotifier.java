/*
 * Posted to the main-looper handler so that observers hear of added apps on that thread.
 */
package com.zenrivio.applock.core;

class AppsAddedNotifier implements Runnable {
	final LockedApplications applications;
	
	AppsAddedNotifier(LockedApplications applications) {		
		this.applications = applications;
	}
	
	@Override
	public void run() {
		applications.notifyAppsAdded();
	}
}
