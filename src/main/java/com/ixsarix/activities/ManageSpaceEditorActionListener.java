/*
 * Submits the PIN typed in the given field when the keyboard reports Done or a key goes down, and
 * skips empty input.
 */
package com.ixsarix.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class ManageSpaceEditorActionListener implements OnEditorActionListener {
    final ManageSpaceActivity activity;
    final EditText text;

    ManageSpaceEditorActionListener(ManageSpaceActivity activity,
                                    EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A non-null event counts only on ACTION_DOWN, so a key is not handled on both its down
        // and up events. The Done action is accepted with or without an event.
        if (((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) ||
            (actionId == EditorInfo.IME_ACTION_DONE)) {
            EditText editText = text;
            if (editText.getText().toString().length() > 0) {
                activity.checkPIN(text.getText().toString());
            }
        }
        // Returning true consumes every action, including the ones ignored above.
        return true;
    }
}
