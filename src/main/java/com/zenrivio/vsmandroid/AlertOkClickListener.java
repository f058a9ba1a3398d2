/*
 * Click handler that closes the owning AlertDetails screen with result code 1, without acting on
 * the infected object.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.debug.Tracer;

class AlertOkClickListener implements View.OnClickListener {

    final AlertDetails details;

    AlertOkClickListener(AlertDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("AlertDetails", "click ok");
        this.details.setResult(1);
        this.details.finish();
    }
}
