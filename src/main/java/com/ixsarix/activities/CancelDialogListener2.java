/*
 * Dismisses the buddy adapter's alert dialog when a dialog button is pressed, leaving the
 * adapter's stored name and number unchanged.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final BuddyListAdapter adapter;

    CancelDialogListener2(BuddyListAdapter adpater) {
        this.adapter = adpater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.alertDialog.cancel();
    }
}
