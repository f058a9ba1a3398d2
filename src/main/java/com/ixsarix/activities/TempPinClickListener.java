/*
 * Dialog button listener that has PINUtils generate and send a temporary PIN for the LockPhone's
 * activityContext, with null as the second argument.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.zenrivio.utils.PINUtils;

class TempPinClickListener implements DialogInterface.OnClickListener {
	final LockPhone phone;

	TempPinClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
		PINUtils.generateAndSendTempPIN(phone.activityContext, null);
	}
}
