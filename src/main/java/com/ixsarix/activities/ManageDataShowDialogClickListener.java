/*
 * View click handler that opens managed dialog 1 on the data management activity.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class ManageDataShowDialogClickListener implements OnClickListener {
    final ManageDataMenuActivity activity;

    ManageDataShowDialogClickListener(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(1);
    }
}
