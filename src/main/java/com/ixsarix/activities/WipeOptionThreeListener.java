/*
 * Third wipe option: clears the force-wipe request flag and closes the options dialog without
 * starting any wipe.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class WipeOptionThreeListener implements DialogInterface.OnClickListener {

    final WipeActivity activity;
    WipeOptionThreeListener(WipeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int item) {
        Tracer.d("WipeActivity", "Option 3 is selected");
        WipeActivity.forceWipeOptionsRequested = false;
        WipeActivity.wipeOptionsDialog.dismiss();
    }
}
