/*
 * Forwards the list's item-click callback to the activity's onListItemClick. The parent is cast to
 * ListView, so attaching this listener to any other AdapterView throws ClassCastException.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

class WelcomeListItemClickListener implements OnItemClickListener {
	final WelcomeActivity activity;

	WelcomeListItemClickListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		this.activity.onListItemClick((ListView) parent, v, position, id);
	}
}
