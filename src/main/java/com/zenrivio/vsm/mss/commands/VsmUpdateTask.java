/*
 * Update task that adds log records when an ExtUpdateTask starts and ends. The end record depends
 * on the update result and on whether a new version was reported.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.ext.common.api.ExtUpdateTask;

class VsmUpdateTask extends ExtUpdateTask {

	public VsmUpdateTask(Context appContext) {
		
		super(appContext);
	}

	@Override
	protected void onTaskStarted() {
		
		LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_update_started);
	}

	@Override
	protected void onTaskEnded() {
		
		// Result 1 logs one of two completed records, 2 logs the canceled record, and any other
		// value logs the failed record.
		switch (getUpdateResult()) {
		case 1:
			
			// With no new version, the no-new-package record is written. Otherwise the version
			// string is passed as the argument of the new-package record.
			if (getNewSDBVersion() == null) {
				LogUtils.write(getApplicationContext(),
						R.string.vsm_str_log_record_manual_update_completed_no_new_pacakge);
			}
			else {
				LogUtils.write(getApplicationContext(), 
						R.string.vsm_str_log_record_manual_update_completed_new_pacakge, 
						getNewSDBVersion());
			}
			
			break;
			
		case 2:
			LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_update_canceled);
			break;
			
		default:
			LogUtils.write(getApplicationContext(), R.string.vsm_str_log_record_manual_update_failed);
			break;
		}
	}
}
