/*
 * Dialog button listener that clears the LockPhone's displayMessageId and, when built with refresh
 * set to true, also finishes all lock screens.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PinDialogClickListener implements DialogInterface.OnClickListener {
	final LockPhone phone;
	final boolean refresh;

	PinDialogClickListener(LockPhone phone, boolean refresh) {
		this.phone = phone;
		this.refresh = refresh;
	}

	public void onClick(DialogInterface dialog, int which) {
		phone.displayMessageId = null;
		if (refresh)
			phone.finishAllLockScreens();
	}
}
