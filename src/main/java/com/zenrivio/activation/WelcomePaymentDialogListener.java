/*
 * Dialog button listener that calls finishWelcome(false) only when displayMsg equals
 * PAYMENT_TRIAL_INFO. It clears displayMsg on every press. displayMsg must be non-null on entry,
 * or the equals call throws.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ixsarix.utils.Constants.DialogID;

class WelcomePaymentDialogListener implements OnClickListener {
	final WelcomeActivity activity;

	WelcomePaymentDialogListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.displayMsg.equals(DialogID.PAYMENT_TRIAL_INFO.toString())) {
			this.activity.finishWelcome(false);
		}
		this.activity.displayMsg = null;
	}
}
