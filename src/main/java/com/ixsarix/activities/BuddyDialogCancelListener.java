/*
 * Clears the buddy list adapter's stored error message when the dialog button is clicked, and
 * changes no other adapter state.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class BuddyDialogCancelListener implements DialogInterface.OnClickListener {

    final BuddyListAdapter adapter;

    BuddyDialogCancelListener(BuddyListAdapter _adapter) {
        this.adapter = _adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.errorMessage = null;
    }
}
