/*
 * Click handler that removes the current alert's infected object through AlertDetails and sets
 * that result; the screen stays open only when removal returns 5.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.debug.Tracer;

class AlertUninstallClickListener implements View.OnClickListener {

    final AlertDetails details;

    AlertUninstallClickListener(AlertDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("AlertDetails", "click uninstall");
        int ret = this.details.removeInfectedObject(this.details.currentAlert.infectedObject);
        this.details.setResult(ret);
        if (ret != 5) {
            this.details.finish();
        }
    }
}
