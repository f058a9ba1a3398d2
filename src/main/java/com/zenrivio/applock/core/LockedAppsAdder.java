/*
 * Thread that adds several packages in one pass through addAppsInternal, which posts a single
 * added notice.
 */
package com.zenrivio.applock.core;

class LockedAppsAdder extends Thread {
	final LockedApplications applications;
	final String[] names;
	
	LockedAppsAdder(LockedApplications applications, String[] names) {
		super();
		
		this.applications = applications;
		this.names = names;
	}

    @Override
    public void run() {   	    	
    	applications.addAppsInternal(names);
    }
}
