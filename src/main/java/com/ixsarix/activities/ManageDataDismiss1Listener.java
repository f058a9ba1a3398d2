/*
 * On dismissal, removes managed dialog 1 from the activity so that the next showDialog(1) builds
 * it afresh rather than reusing the cached one.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class ManageDataDismiss1Listener implements OnDismissListener {
    final ManageDataMenuActivity activity;

    ManageDataDismiss1Listener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(1);
    }
}
