/*
 * Worker thread for a full scan that holds the shared running flag while startCloudScan runs and
 * clears it in finally, even after an exception.
 */
package com.zenrivio.mobile.privacy.cloudscan;

import com.zenrivio.debug.Tracer;

class FullCloudScanThread extends Thread {
	final FullAppCloudScan scan;
	
	FullCloudScanThread(FullAppCloudScan scan) {
		this.scan = scan;
	}
	
	@Override
	public void run() {
		try {
			FullAppCloudScan.setRunning(true);
			scan.startCloudScan();
		} 
		catch (Exception e) {
			Tracer.d("FullAppCloudScan", "*** AA Exception ***", e);
		} finally {
			FullAppCloudScan.setRunning(false);
		}
	}	
}
