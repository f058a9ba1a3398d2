/*
 * Click handler for the scheduled-update query dialog that reports true to
 * ScheduleUpdateSettingsHelper, the same answer a cancel gives, then removes dialog 0.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleUpdateYesListener implements DialogInterface.OnClickListener {
    final ScheduledUpdateSettings settings;

    ScheduleUpdateYesListener(ScheduledUpdateSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ScheduleUpdateSettingsHelper) this.settings.helper).onQueryDialogResult(true);
        this.settings.removeDialog(0);
    }
}
