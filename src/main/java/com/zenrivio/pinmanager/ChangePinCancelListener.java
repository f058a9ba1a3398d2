/*
 * Handles a click on the change-PIN cancel button by setting result code 4 and closing the
 * activity.
 */
package com.zenrivio.pinmanager;

import android.view.View;

class ChangePinCancelListener implements View.OnClickListener {
    final ChangePinActivity activity;

    ChangePinCancelListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setResult(4);
        activity.finish();
    }
}
