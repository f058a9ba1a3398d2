/*
 * Closes the add-buddy dialog and discards its input: the adapter's stored default name and number
 * are blanked and showingAddDialog is reset to false.
 */
package com.ixsarix.activities;

import android.view.View;

class ClearBuddyInputListener implements View.OnClickListener {
    final BuddyListAdapter adapter;

    ClearBuddyInputListener(BuddyListAdapter adpater) {
        this.adapter = adpater;
    }

    @Override
    public void onClick(View v) {
        this.adapter.alertDialog.cancel();
        this.adapter.defaultName = "";
        this.adapter.defaultNumber = "";
        this.adapter.showingAddDialog = false;
    }
}
