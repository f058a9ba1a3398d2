/*
 * Worker thread that runs one scan's startCloudScan, keeping its blocking wait off the caller's
 * thread.
 */
package com.zenrivio.mobile.privacy.cloudscan;

class CloudScanStartThread extends Thread {
	final AbsAppCloudScan scan; 
	
	CloudScanStartThread(AbsAppCloudScan scan) {
		this.scan = scan;
	}
	
	@Override
	public void run() {
		scan.startCloudScan();
	}	
}
