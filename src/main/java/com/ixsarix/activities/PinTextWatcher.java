/*
 * Keeps the OK button enabled only while the PIN field holds text that passes the PIN format
 * check.
 */
package com.ixsarix.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.zenrivio.utils.PINUtils;

class PinTextWatcher implements TextWatcher {
	final Button button;
	final EditText pinField;
	final LockPhone phone;
	
	PinTextWatcher(LockPhone phone, Button okButton, EditText pinEdit){
		this.phone = phone;
		this.button = okButton;
		this.pinField = pinEdit;
	}
	
	public void afterTextChanged(Editable s) {
		// Runs after beforeTextChanged on each edit, so this format check overrides the
		// length-based state set there.
		button.setEnabled((PINUtils.PIN_CHECK.FORMAT_OK == PINUtils.verifyPINFormat(pinField.getText().toString())));
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Sees the text as it was before the edit, so the state it sets lasts only until
		// afterTextChanged.
		if (s.length() > 0) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
