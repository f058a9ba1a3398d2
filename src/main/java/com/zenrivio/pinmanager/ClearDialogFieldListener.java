/*
 * Dialog button handler that sets the PIN prompt's errorMsg field to null whenever any button of
 * its dialog is pressed.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;

class ClearDialogFieldListener implements DialogInterface.OnClickListener {
    final AskPinActivity activity;

    ClearDialogFieldListener(AskPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorMsg = null;
    }
}
