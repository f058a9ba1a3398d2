/*
 * When the PIN field gains focus, resets it through LockPhone.resetFieldToNormal with null as the
 * second argument. Losing focus does nothing.
 */
package com.ixsarix.activities;

import android.view.View;
import android.widget.EditText;

class PinFocusListener implements View.OnFocusChangeListener {
	final LockPhone phone;
	final EditText pinField;
	
	PinFocusListener(LockPhone phone, EditText pinEdit){
		this.phone = phone;
		this.pinField = pinEdit;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			LockPhone.resetFieldToNormal(pinField, null);
		}
	}
}
