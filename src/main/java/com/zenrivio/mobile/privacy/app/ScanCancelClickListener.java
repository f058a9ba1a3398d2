/*
 * Cancel button handler for the scan screen. It cancels the scan if the service is bound, sets
 * result code 1, removes dialog 1 and finishes the activity.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class ScanCancelClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ScanCancelClickListener(final ScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (activity.serviceBinder != null) {
            activity.serviceBinder.cancelScan();
        }

        activity.setResult(1);
        activity.removeDialog(1);
        activity.finish();
    }
}
