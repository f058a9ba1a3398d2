/*
 * Click handler that logs the press and asks the owning AlertDetails to show its dialog with id 1.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.debug.Tracer;

class AlertIgnoreClickListener implements View.OnClickListener {

    final AlertDetails details;

    AlertIgnoreClickListener(AlertDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("AlertDetails", "click ignore");
        this.details.showDialog(1);
    }
}
