/*
 * Submit click handler that passes the PIN field's current text, even when empty, straight to the
 * prompt's checkPin.
 */
package com.zenrivio.pinmanager;

import android.view.View;

class PinSubmitClickListener implements View.OnClickListener {
    final AskPinActivity activity;

    PinSubmitClickListener(AskPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPin(activity.pinField.getText().toString());
    }
}
