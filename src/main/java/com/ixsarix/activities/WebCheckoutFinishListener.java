/*
 * Dialog click listener that finishes the checkout activity on any button, without the destroyed
 * check the dismiss listener makes.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class WebCheckoutFinishListener implements
		DialogInterface.OnClickListener {
	final WebCheckoutActivity activity; //NOPMD

	WebCheckoutFinishListener(WebCheckoutActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
	}
}
