/*
 * Thread that adds one package to the locked set, so the caller does not block while the set loads
 * or the database is written.
 */
package com.zenrivio.applock.core;

class LockedAppAdder extends Thread {
	final LockedApplications applications;
	final String packageName;
	
	LockedAppAdder(LockedApplications applications, String packageName) {
		super();
		
		this.applications = applications;
		this.packageName = packageName;
	}

    @Override
    public void run() {  	
    	applications.addAppInternal(packageName);
    }
}
