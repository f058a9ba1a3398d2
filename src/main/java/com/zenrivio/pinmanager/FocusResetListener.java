/*
 * When the prompt's PIN field gains focus, it is reset to normal through resetFieldToNormal with
 * no companion view; losing focus does nothing.
 */
package com.zenrivio.pinmanager;

import android.view.View;

class FocusResetListener implements View.OnFocusChangeListener {
    final AskPinActivity activity;

    FocusResetListener(AskPinActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AskPinActivity.resetFieldToNormal(activity.pinField, null);
        }
    }
}
