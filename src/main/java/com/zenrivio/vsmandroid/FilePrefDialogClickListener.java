/*
 * Dialog button handler that reports the preference's current value through callChangeListener,
 * whichever button was pressed, then dismisses the dialog.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class FilePrefDialogClickListener implements DialogInterface.OnClickListener {

    final CustomScanFilePreference preference;

    FilePrefDialogClickListener(CustomScanFilePreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.preference.callChangeListener(this.preference.value);
        dialog.dismiss();
    }
}
