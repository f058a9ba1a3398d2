/*
 * Dialog click listener whose onClick body is empty, so a press runs no code of its own.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class DismissNoOpClickListener implements DialogInterface.OnClickListener {
	final LockPhone phone;

	DismissNoOpClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
