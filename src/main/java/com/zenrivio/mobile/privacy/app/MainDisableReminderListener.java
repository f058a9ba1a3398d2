/*
 * Dialog button handler that records in the database that the settings reminder is off, then
 * removes dialog 3 so a later showDialog builds it anew.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

class MainDisableReminderListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDisableReminderListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        PrivacyAppDB.disableSettingsReminder(activity);
        activity.removeDialog(3);
    }
}
