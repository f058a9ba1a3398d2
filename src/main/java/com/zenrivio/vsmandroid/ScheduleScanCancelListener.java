/*
 * Treats cancelling the scheduled-scan query dialog like a yes: it reports true to
 * ScheduleScanSettingsHelper and removes dialog 0.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleScanCancelListener implements DialogInterface.OnCancelListener {
    final ScheduledScanSettings settings;

    ScheduleScanCancelListener(ScheduledScanSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((ScheduleScanSettingsHelper) this.settings.helper).onQueryDialogResult(true);
        this.settings.removeDialog(0);
    }
}
