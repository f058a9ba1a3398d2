/*
 * Click handler bound to one keyword row. It asks the list model to delete that item
 * asynchronously, but only while the model is idle, so clicks made during a running action are
 * dropped.
 */
package com.zenrivio.csf.app;

import android.view.View;

import com.zenrivio.csf.frame.KeywordItem;

class KeywordDeleteClickListener implements View.OnClickListener {
	final KeywordListActivity.KeywordListAdapter adapter;
	final KeywordItem item;

	KeywordDeleteClickListener(KeywordListActivity.KeywordListAdapter adapter,
			KeywordItem item) {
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
