/*
 * Click handler that removes managed dialog 3. This closes the dialog and also drops the cached
 * instance, so a later showDialog(3) recreates it.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ManageDataRemoveDialog3Listener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataRemoveDialog3Listener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(3);
    }
}
