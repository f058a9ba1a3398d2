/*
 * Click listener for a row's delete control that starts an asynchronous delete of its BWItem, but
 * only while the activity's model is idle, so clicks during other work are ignored.
 */
package com.zenrivio.csf.app;

import android.view.View;

import com.zenrivio.csf.frame.BWItem;

class DeleteClickListener implements View.OnClickListener {

	final AbsBWListActivity.BWListAdapter adapter;
	final BWItem item;
	
	DeleteClickListener(AbsBWListActivity.BWListAdapter adapter, BWItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.activity.mModel.isIdle()) {
			adapter.activity.mModel.asyncDeleteData(item);
		}
	}
}
