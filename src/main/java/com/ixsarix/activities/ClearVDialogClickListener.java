/*
 * Dialog button listener whose only effect is to set emailMessageId on the given LockPhone to
 * null.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class ClearVDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final LockPhone phone;

	ClearVDialogClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
		phone.emailMessageId = null;
	}
}
