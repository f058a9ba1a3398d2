/*
 * Dialog button handler that dismisses the dialog and then shows the activity's dialog 3, but only
 * when auto-scan is off in the database.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

class MainAutoScanDialogListener implements
DialogInterface.OnClickListener {
    final MainActivity activity;

    MainAutoScanDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (!PrivacyAppDB.isAutoScanOn(activity)) {
            activity.showDialog(3);
        }
    }
}
