/*
 * Click handler that opens dialog id 0 on the owning AlertDetails; it logs the same text as the
 * handler that opens dialog 1.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.debug.Tracer;

class AlertShowDialogZeroListener implements View.OnClickListener {

    final AlertDetails details;

    AlertShowDialogZeroListener(AlertDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("AlertDetails", "click ignore");
        this.details.showDialog(0);
    }
}
