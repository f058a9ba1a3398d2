/*
 * Receives scan service replies on the reply messenger and writes them into the shared ExtScanTask
 * fields before notifying the task. Progress codes set mScanRunning, and end codes store the
 * result and statistics, then release the service connection.
 */
package com.zenrivio.vsm.ext.common.api;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.ScanTask;
/**
 * Codes 2024, 2025 and 2026 end the task with results 1, 2 and 0. Unknown codes go to the default
 * Handler.
 */
class ScanReplyHandler extends Handler {
    final ExtScanTask task;

    ScanReplyHandler(ExtScanTask task){
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both 2001 and 2002 go through setScanRunning, so onTaskStarted fires when the flag turns
        // false as well as when it turns true.
        switch (msg.what) {
        case 2001:
            setScanRunning(true);
            break;
        case 2002:
            setScanRunning(false);
            break;
        case 2024:
            finishScan(1, (ScanTask.ScanStatistics)msg.obj);
            break;
        case 2025:
            finishScan(2, (ScanTask.ScanStatistics)msg.obj);
            break;
        case 2026:
            finishScan(0, (ScanTask.ScanStatistics)msg.obj);
            break;
        default:
                super.handleMessage(msg);
        }
    }

    /**
     * Fields are set before onTaskEnded so it can read the final result. Clearing mActive first
     * also stops a later service disconnect from ending the task again with result 0.
     */
    private void finishScan(int result, ScanTask.ScanStatistics stats) {
        task.mActive = false;
        task.mResult = result;
        task.mStatistics = stats;
        task.onTaskEnded();
        try {
            MessengerUtils.sendMessage(task.mConnection.serviceMessenger,
                    3, null, -1, -1, task.mConnection.replyMessenger);
            task.mContext.unbindService(task.mConnection);
        } catch(Exception ex) {
            // Service has been disconnected previously, ignore the exception
        }
    }

    private void setScanRunning(boolean isRunning) {
        task.mScanRunning = isRunning;
        task.onTaskStarted();
    }
}
