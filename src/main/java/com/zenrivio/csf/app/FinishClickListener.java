/*
 * View click listener that finishes the edit activity whenever the view is clicked.
 */
package com.zenrivio.csf.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final BWEditActivity activity;
	
	FinishClickListener(BWEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
