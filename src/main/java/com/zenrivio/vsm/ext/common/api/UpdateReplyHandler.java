/*
 * Maps update service replies onto ExtUpdateTask: 3007, 3008 and 3009 end the task with results 1,
 * 2 and 0, while 3002 and 3010 set mUpdateRunning to true and false.
 */
package com.zenrivio.vsm.ext.common.api;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.utils.MessengerUtils;

class UpdateReplyHandler extends Handler {
    final ExtUpdateTask task;

    UpdateReplyHandler(ExtUpdateTask task){
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 3008:
            finishUpdate(2, null);
            break;
        case 3007:
            // Only result 1 carries a payload, the product information string taken from msg.obj;
            // the other end codes store null.
            finishUpdate(1, (String)msg.obj);
            break;
        case 3009:
            finishUpdate(0, null);
            break;
        case 3002:
            setUpdateRunning(true);
            break;
        case 3010:
            setUpdateRunning(false);
            break;
        default:
                super.handleMessage(msg);
        }
    }

    /**
     * As with scans, state is set and mActive cleared before onTaskEnded. Code 3 then goes to the
     * service and the connection is unbound, with any thrown exception swallowed.
     */
    private void finishUpdate(int result, String prod) {
        task.mActive = false;
        task.mResult = result;
        task.mProductInfo = prod;
        task.onTaskEnded();
        try {
            MessengerUtils.sendMessage(task.mConnection.serviceMessenger,
                    3, null, -1, -1, task.mConnection.replyMessenger);
            task.mContext.unbindService(task.mConnection);
        } catch(Exception ex) {
            // Service has been disconnected previously, ignore the exception
        }
    }

    private void setUpdateRunning(boolean isRunning) {
        task.mUpdateRunning = isRunning;
        task.onTaskStarted();
    }
}
