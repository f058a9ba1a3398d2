/*
 * Dialog button handler that closes both of the adapter's dialogs, the remove dialog and then the
 * alert dialog, and clears its add-dialog flag without removing any buddy.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class BuddyDialogCloseListener implements DialogInterface.OnClickListener {
    final BuddyListAdapter adapter;

    BuddyDialogCloseListener(BuddyListAdapter _adapter) {
        this.adapter = _adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.removeDialog.cancel();
        adapter.alertDialog.cancel();
        adapter.showingAddDialog = false;
    }
}
