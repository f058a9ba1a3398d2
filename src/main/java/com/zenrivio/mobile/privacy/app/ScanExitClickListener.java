/*
 * Exit button handler for the scan screen. It removes dialog 1 and finishes with RESULT_CANCELED,
 * but does not cancel any running scan.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Activity;
import android.content.DialogInterface;

class ScanExitClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ScanExitClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
