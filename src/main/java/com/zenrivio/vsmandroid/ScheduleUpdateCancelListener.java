/*
 * Treats cancelling the scheduled-update query dialog like a yes: it reports true to
 * ScheduleUpdateSettingsHelper and removes dialog 0.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class ScheduleUpdateCancelListener implements DialogInterface.OnCancelListener {
    final ScheduledUpdateSettings settings;

    ScheduleUpdateCancelListener(ScheduledUpdateSettings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((ScheduleUpdateSettingsHelper) this.settings.helper).onQueryDialogResult(true);
        this.settings.removeDialog(0);
    }
}
