/*
 * Button handler that only dismisses the dialog it belongs to, leaving the activity's managed
 * dialog cache as it is.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ManageDataDismissDialogListener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataDismissDialogListener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
