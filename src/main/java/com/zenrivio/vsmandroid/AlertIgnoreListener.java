/*
 * Handles the ignore button of the AlertDetails dialog: it closes the dialog, sets result code 0
 * on that activity and finishes it.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class AlertIgnoreListener implements DialogInterface.OnClickListener {
    final AlertDetails details;

    AlertIgnoreListener(AlertDetails details) {
        super();
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Tracer.d("AlertDetails", "click yes to ignore");
        dialog.dismiss();
        this.details.setResult(0);
        this.details.finish();
    }
}
