/*
 * Sets the state of a dialog's button2 each time the dialog is shown, using flags and an attempt
 * count fixed at construction.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;

class ButtonStateOnShowListener implements DialogInterface.OnShowListener {
	final AlertDialog dialog;
	final boolean skipEnableCheck, hideButton;
	final int attemptsLeft;
	final LockPhone phone;

	ButtonStateOnShowListener(LockPhone phone, AlertDialog dialog,
			boolean skipEnableCheck, boolean hideButton, int attmptLeft) {
		this.phone = phone;
		this.dialog = dialog;
		this.skipEnableCheck = skipEnableCheck;
		this.hideButton = hideButton;
		this.attemptsLeft = attmptLeft;
	}

	public void onShow(DialogInterface dialog) {
		// The button is looked up in the stored dialog, not in the DialogInterface passed to
		// onShow.
		Button btn = (Button) this.dialog.findViewById(R.id.button2);
		// Either flag hides the button with GONE, and the attempt count is then ignored.
		if (skipEnableCheck || hideButton) {
			btn.setVisibility(View.GONE);
		} else {
			// the button is usable only while attempts are left
			if (attemptsLeft > 0) {
				btn.setEnabled(true);
				btn.setClickable(true);
			} else {
				// At a count of zero or below, the button stays visible but cannot be pressed.
				btn.setEnabled(false);
				btn.setClickable(false);
			}
		}
	}
}
