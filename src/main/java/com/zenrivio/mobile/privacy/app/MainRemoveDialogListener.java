/*
 * Dialog button handler that removes dialog 3 without changing any setting, so the next showDialog
 * creates it again.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class MainRemoveDialogListener implements DialogInterface.OnClickListener {
   final MainActivity activity;

    MainRemoveDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(3);
    }
}
