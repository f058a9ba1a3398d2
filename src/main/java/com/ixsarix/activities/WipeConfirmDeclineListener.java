/*
 * Handles declining the force-wipe dialog: it records that forcing was not confirmed, closes the
 * dialog, shows the wipe toast and still starts the wipe.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.resources.R;

class WipeConfirmDeclineListener implements DialogInterface.OnClickListener {
    final WipeActivity activity;

    WipeConfirmDeclineListener(WipeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int item) {

        // Cleared before startWipe runs, so the wipe starts with forcing marked as declined.
        WipeActivity.forceWipeConfirmed = false;
        WipeActivity.forceWipeOptionsDialog.dismiss();
        ToastUtils.makeText(activity.getApplicationContext(),
                R.string.ws_menu_wipe_data_toast_msg, Toast.LENGTH_SHORT).show();
        activity.startWipe();
    }
}
