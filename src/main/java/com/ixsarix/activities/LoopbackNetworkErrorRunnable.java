/*
 * Replaces the loopback progress indicator with a network error dialog titled with the policy app
 * name. The dialog is kept in the static activeDialog field.
 */
package com.ixsarix.activities;

import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.MessageUtils;

class LoopbackNetworkErrorRunnable implements Runnable {
    final LoopbackMsgActivity activity;

    LoopbackNetworkErrorRunnable(LoopbackMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        String errorMsg = activity.context.getResources().getString(R.string.ws_purchase_error_network);

        PolicyManager policyMgr = PolicyManager.getInstance(activity.context);
        String appName = policyMgr.getAppName();
        // Passing this task to the handler lets the dialog's button reach and finish the same
        // activity.
        LoopbackMsgActivity.activeDialog = MessageUtils.displayMessage(activity, appName, errorMsg,
                new LoopbackErrorDismissListener(this));
    }
}
