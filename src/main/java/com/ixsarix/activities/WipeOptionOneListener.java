/*
 * First wipe option: closes the options dialog, records that force-wipe options were requested and
 * shows a new force-wipe dialog, kept in WipeActivity's static field where the confirm and decline
 * listeners dismiss it.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class WipeOptionOneListener implements DialogInterface.OnClickListener {
    final WipeActivity activity;
    /**
     * Activity handed to getForceWipeOptionsDialog when the follow-up dialog is built.
     */
    final Activity dialogContext; 

    WipeOptionOneListener(WipeActivity activity, Activity thisActivity) {
        this.activity = activity;
        this.dialogContext = thisActivity;
    }

    public void onClick(DialogInterface dialog, int item) {
        Tracer.d("WipeActivity", "Option 1 is selected");
        WipeActivity.wipeOptionsDialog.dismiss();
        WipeActivity.forceWipeOptionsRequested = true;
        WipeActivity.forceWipeOptionsDialog = activity.getForceWipeOptionsDialog(dialogContext);
        WipeActivity.forceWipeOptionsDialog.show();
    }
}
