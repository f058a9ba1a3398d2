/*
 * OK button handler that sets the activity's pageLoaded flag and then finishes the loopback
 * activity, in that order.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class LoopbackDialogOkListener implements OnClickListener {
    final LoopbackMsgActivity activity;

    LoopbackDialogOkListener(LoopbackMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pageLoaded = true;
        activity.finish();
    }
}
