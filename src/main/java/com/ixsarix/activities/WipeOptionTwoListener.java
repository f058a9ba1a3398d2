/*
 * Second wipe option: clears the force-wipe request flag, closes the options dialog, shows the
 * wipe toast and starts a wipe at once, with no force-wipe dialog in between.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;

class WipeOptionTwoListener implements DialogInterface.OnClickListener {
    final WipeActivity activity;

    WipeOptionTwoListener(WipeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int item) {
        Tracer.d("WipeActivity", "Option 2 is selected");
        // Cleared before startWipe runs, so this wipe starts with the request flag false.
        WipeActivity.forceWipeOptionsRequested = false;
        WipeActivity.wipeOptionsDialog.dismiss();
        ToastUtils.makeText(activity.getApplicationContext(),
                R.string.ws_menu_wipe_data_toast_msg,
                Toast.LENGTH_SHORT).show();
        activity.startWipe();
    }
}
