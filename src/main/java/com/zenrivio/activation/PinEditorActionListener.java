/*
 * Checks the PIN when the keyboard reports a key-down event or Done. The text is saved to the
 * account state and checked by PINUtils. A bad format shows PIN_FORMAT_ERROR and marks the field
 * in error. A good format clears the banner and the field error, then either submits or moves
 * focus to the confirm field.
 */
package com.zenrivio.activation;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.utils.PINUtils.PIN_CHECK;
import com.ixsarix.utils.Constants.DialogID;

class PinEditorActionListener implements OnEditorActionListener {

	final IxsaRixAccountState accountState;

	final EditText pinEditText;
	final TextView errorView;
	final EditText confirmPinEdit;

	PinEditorActionListener(IxsaRixAccountState accountState,
			EditText pinEditText, TextView errorView, EditText confirmPinEdit) {
		super();
		this.accountState = accountState;
		this.pinEditText = pinEditText;
		this.errorView = errorView;
		this.confirmPinEdit = confirmPinEdit;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		Tracer.d("IxsaRixAccountState", "On Key down " + event + " actionId = "
				+ actionId);
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				|| actionId == EditorInfo.IME_ACTION_DONE) {

			this.accountState.setWSPIN(this.pinEditText.getText().toString());
			if (PINUtils.verifyPINFormat(this.accountState.getWSPIN()) != PIN_CHECK.FORMAT_OK) {
				// Only phones hide the success bar before the format error is shown.
				if (!this.accountState.regPolicyManager.isTablet()) {
					this.accountState.messageHandler.hidePhoneSuccessBar();
				}
				this.accountState.messageHandler.showMessage(this.accountState.activity,
						DialogID.PIN_FORMAT_ERROR, false, false);
				this.accountState.messageHandler.rememberFieldError(this.pinEditText,
						this.errorView);
			} else {
				this.accountState.messageHandler.hideBanner();
				this.accountState.messageHandler.showFieldError(this.pinEditText,
						this.errorView);
				// When the confirm field is hidden, one valid PIN is enough to submit. Otherwise
				// focus moves to the confirm field and nothing is submitted yet.
				if (this.confirmPinEdit.getVisibility() == View.GONE) {
					this.accountState.submitCredentials();
				} else {
					this.confirmPinEdit.requestFocus();
				}
			}
		}
		return true;
	}
}
