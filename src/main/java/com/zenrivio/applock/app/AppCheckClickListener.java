/*
 * Handles a click on one app row by flipping that item's checked flag and showing it on the row's
 * check box. It then passes the new state to the adapter's group selection and asks the fragment
 * to recheck its button status.
 */
package com.zenrivio.applock.app;

import android.view.View;
import android.widget.CheckBox;

class AppCheckClickListener implements View.OnClickListener {
	final AppLockBaseListFragment.AppsListAdapter adapter;
	final AppListItem item;
	final CheckBox checkBox;
	
	AppCheckClickListener(AppLockBaseListFragment.AppsListAdapter adapter, AppListItem item, CheckBox checkBox) {
		this.adapter = adapter;
		this.item = item;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View row) {
		if (item.isChecked()) {
			item.setChecked(false);
		}
		else {
			item.setChecked(true);
		}
		
		// The check box is set from the item rather than toggled, so the box and the item cannot
		// drift apart.
		checkBox.setChecked(item.isChecked());
		adapter.setGroupSelected(item, item.isChecked());
		
		adapter.fragment.checkButtonStatus();		
	}
}
