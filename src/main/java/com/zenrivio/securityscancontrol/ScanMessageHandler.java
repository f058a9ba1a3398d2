/*
 * Receives the scan service's replies through the reply Messenger that ScanServiceConnection
 * builds around it. For each of the three handled codes, it casts the message object to
 * ScanStatistics and passes it to scan.onScanComplete. Other codes are ignored.
 */
package com.zenrivio.securityscancontrol;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.vsmandroid.ScanTask.ScanStatistics;

/*
 * Handles scanning messages for runOnDemandScan()
 */
class ScanMessageHandler extends Handler {
    
    final SSControl_Scan scan;

    ScanMessageHandler(SSControl_Scan scan) {
        this.scan= scan;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
	        case 2024:
	            scan.onScanComplete((ScanStatistics) msg.obj); 
	            break;
	        case 2025:
	            scan.onScanComplete((ScanStatistics) msg.obj); 
	            break;
	        case 2026:
	            scan.onScanComplete((ScanStatistics) msg.obj); 
	            break;
        }
    }
}
