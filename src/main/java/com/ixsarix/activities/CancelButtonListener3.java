/*
 * Cancels a backup row's operation: the button's view id holds the row's menu id, which
 * getDataType maps to the type passed to backupManager.cancel.
 */
package com.ixsarix.activities;

import android.view.View;

class CancelButtonListener3 implements View.OnClickListener {
    final BackupMenuAdapter adapter;

    CancelButtonListener3(BackupMenuAdapter adpater) {
        this.adapter = adpater;
    }

    @Override
    public void onClick(View view) {
        this.adapter.backupActivity.backupManager.cancel(this.adapter.backupActivity.getDataType(view.getId()));
    }
}
