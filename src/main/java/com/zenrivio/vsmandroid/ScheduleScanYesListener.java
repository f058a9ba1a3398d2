/*
 * Click handler for the scheduled-scan query dialog that reports true to
 * ScheduleScanSettingsHelper, the same answer a cancel gives, then removes dialog 0.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleScanYesListener implements DialogInterface.OnClickListener {
    final ScheduledScanSettings settings;

    ScheduleScanYesListener(ScheduledScanSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ScheduleScanSettingsHelper) this.settings.helper).onQueryDialogResult(true);
        this.settings.removeDialog(0);
    }
}
