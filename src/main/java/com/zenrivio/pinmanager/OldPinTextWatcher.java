/*
 * Re-checks the whole change-PIN form after each edit of the old-PIN field, enabling submit only
 * when all three fields pass the PIN format check.
 */
package com.zenrivio.pinmanager;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenrivio.utils.PINUtils;

class OldPinTextWatcher implements TextWatcher {
    final ChangePinActivity activity;

    OldPinTextWatcher(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fields are checked in the order old, new, confirm. The first one that fails disables
        // submit, and it takes focus unless it is the field just edited. Example: old valid, new
        // empty leads to focus on the first new-PIN field.
        if (PINUtils.verifyPINFormat(activity.oldPinField.getText().toString()) != PINUtils.PIN_CHECK.FORMAT_OK) {
            activity.submitButton.setEnabled(false);
        } else if (PINUtils.verifyPINFormat(activity.newPin1Field.getText().toString()) != PINUtils.PIN_CHECK.FORMAT_OK) {
            activity.submitButton.setEnabled(false);
            activity.newPin1Field.requestFocus();
        } else if (PINUtils.verifyPINFormat(activity.newPin2Field.getText().toString()) != PINUtils.PIN_CHECK.FORMAT_OK) {
            activity.submitButton.setEnabled(false);
            activity.newPin2Field.requestFocus();
        } else {
            // With every field well formed, focus moves to submit so the user can confirm right
            // away.
            activity.submitButton.setEnabled(true);
            activity.submitButton.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
    }
}
