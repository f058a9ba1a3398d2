/*
 * Dialog button listener that finishes the FeaturesListActivity it was built with, whichever
 * button index is passed.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class FeaturesFinishClickListener implements DialogInterface.OnClickListener {
	final FeaturesListActivity activity;
	
	FeaturesFinishClickListener(FeaturesListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
