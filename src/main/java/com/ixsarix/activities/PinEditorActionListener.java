/*
 * Submits the PIN from the editor when a key goes down or the done action fires in the PIN field.
 */
package com.ixsarix.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsarix.utils.DebugUtils;

class PinEditorActionListener implements TextView.OnEditorActionListener {
	final EditText pinField;
	final LockPhone phone;

	PinEditorActionListener(LockPhone phone, EditText pinField) {
		this.pinField = pinField;
		this.phone = phone;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		DebugUtils.DebugLog("LockPhone", "On Key down " + event + " actionId = " + actionId);
		// The event can be null, so it is null-checked before use; either a key down event or
		// IME_ACTION_DONE triggers the check.
		if ((null != event && event.getAction() == KeyEvent.ACTION_DOWN) || (EditorInfo.IME_ACTION_DONE == actionId)) {
			// An empty field is not checked.
			if (pinField.getText().toString().length() > 0) {
				phone.checkPIN();
			}
		}
		// Always returns true, so the action is consumed whether or not the PIN was checked.
		return true;
	}
}
