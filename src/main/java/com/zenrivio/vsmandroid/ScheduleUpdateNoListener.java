/*
 * Click handler for the scheduled-update query dialog that reports false to
 * ScheduleUpdateSettingsHelper and removes dialog 0, unlike the yes and cancel listeners.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleUpdateNoListener implements DialogInterface.OnClickListener {
    final ScheduledUpdateSettings settings;

    ScheduleUpdateNoListener(ScheduledUpdateSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ScheduleUpdateSettingsHelper) this.settings.helper).onQueryDialogResult(false);
        this.settings.removeDialog(0);
    }
}
