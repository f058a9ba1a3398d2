/*
 * Dialog button handler that closes the current dialog and then shows dialog 3, but only if the
 * policy store reports automatic backup as still disabled.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ixsarix.dataStorage.PolicyManager;

class ManageDataReminderClickListener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataReminderClickListener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PolicyManager policyMgr = PolicyManager.getInstance(activity);
        if (!policyMgr.isAutoBackupEnabled())
            activity.showDialog(3);
    }
}
