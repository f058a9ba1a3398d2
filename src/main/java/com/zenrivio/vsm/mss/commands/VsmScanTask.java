/*
 * Scan task that passes every constructor argument unchanged to ExtScanTask. It adds log records
 * when the scan starts and when it ends, and the end record is chosen from the scan result.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.ext.common.api.ExtScanTask;

class VsmScanTask extends ExtScanTask {

	public VsmScanTask(Context appContext,
					   int scanType,
					   String filePath,
					   boolean showProgress,
					   boolean silentFileDelete,
					   boolean fullScan,
					   int securityAction,
					   boolean cloudCompression) {
		
		super(appContext, 
			  scanType, 
			  filePath, 
			  showProgress, 
			  silentFileDelete, 
			  fullScan, 
			  securityAction, 
			  cloudCompression);
	}

	@Override
	protected void onTaskStarted() {
		
		LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_scan_started);
	}

	@Override
	protected void onTaskEnded() {
		
		// Result 1 logs the completed record and 2 the canceled record; any other value, such as 0
		// or 3, logs the failed record.
		switch (getScanResult()) {
		case 1:
			LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_scan_completed);
			break;
		case 2:
			LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_scan_canceled);
			break;
		default:
			LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_scan_failed);
			break;
		}
	}
}
