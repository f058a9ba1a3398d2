/*
 * When the features dialog is dismissed, finishes the activity unless its destroyed flag is set,
 * so finish is not called on an activity already torn down.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class FeaturesDismissListener implements DialogInterface.OnDismissListener {
	final FeaturesListActivity activity;
	
	FeaturesDismissListener(FeaturesListActivity activity) {
		this.activity = activity;
	}
	
	public void onDismiss(DialogInterface dialog) {
		if (!activity.destroyed) {
			activity.finish();
		}
	}
}
