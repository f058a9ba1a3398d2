/*
 * Submits the PIN from the soft keyboard's Done action or any key-down event in the field.
 */
package com.zenrivio.pinmanager;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {

    final AskPinActivity activity;

    PinEditorActionListener(AskPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any key-down event qualifies, not only Enter, and the event is consumed either way.
        if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN) ||
                actionId == EditorInfo.IME_ACTION_DONE) {


            activity.hideKeyboard();
            // Empty input only hides the keyboard; checkPin is called only when some text is
            // present.
            if ((activity.pinField.getText().toString().length() > 0)) {

                activity.checkPin(activity.pinField.getText().toString());

            }
            return true;
        }
        return false;
    }
}
