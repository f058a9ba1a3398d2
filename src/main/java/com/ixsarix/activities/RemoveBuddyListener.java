/*
 * Dialog button handler that forwards to the adapter's removal confirmation with the view and
 * number captured at construction, plus the adapter's selectedBuddyId read at click time rather
 * than when the listener was built.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.View;

class RemoveBuddyListener implements DialogInterface.OnClickListener {
    final String buddyNumber;
    final BuddyListAdapter adapter;
    final View view;

    RemoveBuddyListener(BuddyListAdapter adpater, View view, String buddyNumber) {
        this.adapter = adpater;
        this.view = view;
        this.buddyNumber = buddyNumber;
    }

    @Override
    public void onClick(DialogInterface di, int id) {
        this.adapter.displayRemoveBuddyConfirmation(this.view, this.adapter.selectedBuddyId, this.buddyNumber);
    }
}
