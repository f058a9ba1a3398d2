/*
 * Handles a click in a loopback client's error dialog, reaching the activity through the client it
 * was built with.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

//clears the error dialog and closes the activity
class LoopbackClientErrorDismissListener implements OnClickListener {
    final LoopbackMsgActivity.LoopbackClient client;

    LoopbackClientErrorDismissListener(LoopbackMsgActivity.LoopbackClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The static activeDialog is reset before finishing, so the class-wide reference does not
        // keep pointing at this dialog.
        LoopbackMsgActivity.activeDialog = null;
        client.activity.finish();
    }
}
