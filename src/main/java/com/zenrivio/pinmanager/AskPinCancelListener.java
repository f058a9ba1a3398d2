/*
 * Handles a click on the PIN prompt's cancel button: the activity records the cancellation first,
 * then closes.
 */
package com.zenrivio.pinmanager;

import android.view.View;

class AskPinCancelListener implements View.OnClickListener {
    final AskPinActivity activity;

    AskPinCancelListener(AskPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCancelled();
        activity.finish();
    }
}
