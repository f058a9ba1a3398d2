/*
 * On dismissal, drops managed dialog 2 from the activity's cache, forcing the next showDialog(2)
 * to create a new instance.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class ManageDataDismiss2Listener implements OnDismissListener {
    final ManageDataMenuActivity activity;

    ManageDataDismiss2Listener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(2);
    }
}
