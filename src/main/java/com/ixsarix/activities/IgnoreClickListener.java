/*
 * Dialog click listener with an empty body, so pressing this button runs no code of its own.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
	final LockPhone phone;

	IgnoreClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
