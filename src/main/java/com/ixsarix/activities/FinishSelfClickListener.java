/*
 * Dialog button listener that calls finishSelf with true on the stored purchase activity,
 * whichever button was pressed.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class FinishSelfClickListener implements DialogInterface.OnClickListener {
	final AmazonPurchaseActivity activity;
	
	FinishSelfClickListener(AmazonPurchaseActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.finishSelf(true);
	}
	
}
