/*
 * Click handler that asks AlertDetails to remove the current alert's infected object, then
 * finishes the screen with whatever result code that removal returned.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.debug.Tracer;

class AlertRemoveClickListener implements View.OnClickListener {

    final AlertDetails details;

    AlertRemoveClickListener(AlertDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("AlertDetails", "click remove");
        int ret = this.details.removeInfectedObject(this.details.currentAlert.infectedObject);
        this.details.setResult(ret);
        this.details.finish();
    }
}
