/*
 * Posted to the main-looper handler so that observers get the apps-removed callback on the main
 * thread.
 */
package com.zenrivio.applock.core;

class AppsRemovedNotifier implements Runnable {
	final LockedApplications applications;
	
	AppsRemovedNotifier(LockedApplications applications) {		
		this.applications = applications;
	}
	
	@Override
	public void run() {
		applications.notifyObserverAppsRemoved();
	}
}
