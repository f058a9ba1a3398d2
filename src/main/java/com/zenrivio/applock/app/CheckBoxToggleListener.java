/*
 * Click listener that toggles one check box when its view is clicked, created for a row of the
 * apps list adapter.
 */
package com.zenrivio.applock.app;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
	final AppLockBaseListFragment.AppsListAdapter adapter;
	final CheckBox checkBox;
	
	CheckBoxToggleListener(AppLockBaseListFragment.AppsListAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View view) {
		checkBox.toggle();
	}
}
