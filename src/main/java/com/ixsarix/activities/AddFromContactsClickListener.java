/*
 * Forwards each button click to the owning activity's adapter by calling addToListFrmContacts,
 * passing that activity as the argument.
 */
package com.ixsarix.activities;

import android.view.View;

class AddFromContactsClickListener implements View.OnClickListener {
	final EditBuddyListActivity activity;

	AddFromContactsClickListener(EditBuddyListActivity act) {
		activity = act;
	}

	public void onClick(View v) {
		activity.adapter.addToListFrmContacts(activity);
	}
}
