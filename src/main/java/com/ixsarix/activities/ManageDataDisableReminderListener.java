/*
 * Dialog button handler that turns off the automatic backup reminder in the policy store, then
 * removes dialog 3 so that a later showDialog(3) builds it anew instead of reusing it.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ixsarix.dataStorage.PolicyManager;

class ManageDataDisableReminderListener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataDisableReminderListener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PolicyManager policyMgr = PolicyManager.getInstance(activity);
        policyMgr.disableAutoBackupReminder();
        activity.removeDialog(3);
    }
}
