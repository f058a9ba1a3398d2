/*
 * Handler for the result dialog's OK button. It returns the manager to IDLE before finishing, so
 * onDestroy sees an idle, finishing screen and drops the singleton.
 */
package com.ixsarix.c2dm;

import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class ResetAndFinishListener implements DialogInterface.OnClickListener {
    final C2DMRegistrationActivity activity;

    ResetAndFinishListener(final C2DMRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Tracer.d("C2DMRegistrationActivity", "on Click - Dialog");
        activity.c2dmManager.reset();
        activity.finish();
    }
}
