/*
 * Submit handler. On an activated device that requires a PIN, the typed text goes to checkPIN;
 * otherwise the data is cleared at once with no PIN.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ManageSpaceSubmitClickListener implements OnClickListener {
    final ManageSpaceActivity activity;
    final EditText text;

    ManageSpaceSubmitClickListener(ManageSpaceActivity activity,
                                   EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Unlike the editor action path, an empty field is still passed to checkPIN here.
        if (activity.policyManager.isActivated() && activity.pinRequired) {
            activity.checkPIN(text.getText().toString());
        } else {
            activity.clearData();
        }
    }
}
