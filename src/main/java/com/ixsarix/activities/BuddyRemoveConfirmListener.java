/*
 * Confirm handler for removing a buddy: it deletes the adapter's selected buddy, refreshes the
 * list, closes both dialogs and resets the add-dialog flag.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class BuddyRemoveConfirmListener implements DialogInterface.OnClickListener {
    final BuddyListAdapter adapter;

    BuddyRemoveConfirmListener(BuddyListAdapter _adapter) {
        this.adapter = _adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.remove(adapter.selectedBuddyId);
        adapter.dataSetChanged();
        adapter.removeDialog.cancel();
        adapter.alertDialog.cancel();
        adapter.showingAddDialog = false;

        // Runs only after the removal and refresh, so the edit screen swaps its list message based
        // on the list as it is after removal.
        BuddyListAdapter.editActivity.swapListMessage();
    }
}
