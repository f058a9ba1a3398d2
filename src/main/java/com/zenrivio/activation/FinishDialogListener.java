/*
 * Dialog click handler whose only effect is to finish the activation activity; neither argument is
 * read.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    FinishDialogListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
