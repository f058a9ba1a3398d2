/*
 * Click handler for the network error dialog raised by LoopbackNetworkErrorRunnable. It drops the
 * static active dialog reference and finishes the activity that task was built with.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class LoopbackErrorDismissListener implements OnClickListener {
    final LoopbackNetworkErrorRunnable parentTask;

    LoopbackErrorDismissListener(LoopbackNetworkErrorRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoopbackMsgActivity.activeDialog = null;
        parentTask.activity.finish();
    }
}
