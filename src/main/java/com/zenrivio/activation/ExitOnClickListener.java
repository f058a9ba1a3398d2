/*
 * Dialog click handler that closes the activation activity by finishing it, whichever dialog
 * button triggered it.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    ExitOnClickListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
