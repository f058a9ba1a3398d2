/*
 * Keeps a button enabled only while the watched text is non-empty.
 */
package com.ixsarix.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class ManageSpaceTextWatcher implements TextWatcher {
    final ManageSpaceActivity activity;
    final Button button;

    ManageSpaceTextWatcher(ManageSpaceActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged sees the new text and runs last, so its result wins. Deleting the only
        // character makes beforeTextChanged enable the button at length 1, then this disables it
        // at length 0.
        if (s.length() == 0) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (s.length() == 0) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
