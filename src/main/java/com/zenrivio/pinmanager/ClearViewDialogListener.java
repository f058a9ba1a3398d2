/*
 * Dialog button handler that sets the change-PIN activity's displayMsg field to null whenever any
 * button of its dialog is pressed.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;

class ClearViewDialogListener implements DialogInterface.OnClickListener {
    final ChangePinActivity activity;

    ClearViewDialogListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.displayMsg = null;

    }
}
