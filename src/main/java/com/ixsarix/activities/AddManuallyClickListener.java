/*
 * Forwards each button click to the owning activity's adapter by calling addToListManually,
 * passing that activity as the argument.
 */
package com.ixsarix.activities;

import android.view.View;

class AddManuallyClickListener implements View.OnClickListener {
	final EditBuddyListActivity activity;

	AddManuallyClickListener(EditBuddyListActivity act) {
		activity = act;
	}

	public void onClick(View v) {
		activity.adapter.addToListManually(activity);
	}
}
