/*
 * Thread that removes one package from the locked set, so the caller does not block while the set
 * loads or the database is written.
 */
package com.zenrivio.applock.core;

class LockedAppRemover extends Thread {
	final LockedApplications applications;
	final String packageName;
	
	LockedAppRemover(LockedApplications applications, String name) {
		super();
		
		this.applications = applications;
		this.packageName = name;
	}

    @Override
    public void run() {     	
    	applications.removeAppInternal(packageName);
    }
}
