/*
 * Cancel handler for the CustomScanFilePreference dialog that only dismisses it, so the preference
 * value is not reported to its change listener.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class FilePrefDialogCancelListener implements DialogInterface.OnCancelListener {

    final CustomScanFilePreference preference;

    FilePrefDialogCancelListener(CustomScanFilePreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
