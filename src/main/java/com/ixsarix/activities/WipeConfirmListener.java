/*
 * Handles confirming the force-wipe dialog: it closes the dialog, records the confirmation, shows
 * the wipe toast and starts the wipe.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.resources.R;

class WipeConfirmListener implements DialogInterface.OnClickListener {
    final WipeActivity activity;

    WipeConfirmListener(WipeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int item) {

        WipeActivity.forceWipeOptionsDialog.dismiss();
        // Set before startWipe runs, so the wipe starts with forcing confirmed.
        WipeActivity.forceWipeConfirmed = true;
        ToastUtils.makeText(activity.getApplicationContext(),
                R.string.ws_menu_wipe_data_toast_msg, Toast.LENGTH_SHORT).show();
        activity.startWipe();
    }
}
