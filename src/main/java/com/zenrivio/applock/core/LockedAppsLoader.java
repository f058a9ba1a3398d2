/*
 * Thread that reads the locked set from the database, so the constructor does not wait for it.
 */
package com.zenrivio.applock.core;

class LockedAppsLoader extends Thread {
	final LockedApplications applications;
	
	LockedAppsLoader(LockedApplications applications) {
		super();
		
		this.applications = applications;
	}

    @Override
    public void run() {   	
    	applications.loadFromDatabase();
    }
}
