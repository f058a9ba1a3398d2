/*
 * Click handler for the scheduled-scan query dialog that reports false to
 * ScheduleScanSettingsHelper and removes dialog 0, unlike the yes and cancel listeners.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleScanNoListener implements DialogInterface.OnClickListener {
    final ScheduledScanSettings settings;

    ScheduleScanNoListener(ScheduledScanSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ScheduleScanSettingsHelper) this.settings.helper).onQueryDialogResult(false);
        this.settings.removeDialog(0);
    }
}
