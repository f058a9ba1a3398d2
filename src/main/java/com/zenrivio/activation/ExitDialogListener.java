/*
 * Dialog button handler that finishes the activation activity; the dialog and the button that was
 * pressed are both ignored.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ExitDialogListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }

}
