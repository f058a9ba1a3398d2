/*
 * Click handler that starts the backup menu activity, building its intent from the clicked view's
 * context rather than from the held activity.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixsarix.utils.QuaveVexIntents;

class ManageDataBackupClickListener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataBackupClickListener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                QuaveVexIntents.SHOW_BACKUP_MENU.getIntentObj(
                        view.getContext()));
    }
}
