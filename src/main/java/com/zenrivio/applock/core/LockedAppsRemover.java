/*
 * Thread that removes several packages in one pass through removeAppsInternal, which posts a
 * single removed notice.
 */
package com.zenrivio.applock.core;

class LockedAppsRemover extends Thread {
	final LockedApplications applications;
	final String[] names;
	
	LockedAppsRemover(LockedApplications applications, String[] names) {
		super();
		
		this.applications = applications;
		this.names = names;
	}

    @Override
    public void run() {    	
    	applications.removeAppsInternal(names);
    }
}
