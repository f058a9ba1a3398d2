/*
 * Handles the forgot PIN choice. It asks PINUtils to email a PIN reset using both the stored
 * context and the LockPhone's activityContext, then shows the FORGOT_WS_PIN email message dialog.
 */
package com.ixsarix.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.zenrivio.utils.PINUtils;
import com.ixsarix.utils.Constants;

class ForgotPinClickListener implements DialogInterface.OnClickListener {
	final LockPhone phone;
	final Context context;

	ForgotPinClickListener(LockPhone phone, Context context) {
		this.phone = phone;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		PINUtils.emailResetPin(context, phone.activityContext);
		phone.displayEmailMessage(phone.activityContext, Constants.DialogID.FORGOT_WS_PIN);
	}
}
