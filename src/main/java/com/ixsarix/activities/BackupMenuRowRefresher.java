/*
 * Runnable that redraws one backup menu row for a data type from the backup manager's state. It
 * finds the row's holder and its ListMenuItem, shows or hides the progress widgets, picks label
 * index 0 or 1, then refreshes icon, label and status text; a type with no holder is skipped
 * entirely.
 */
package com.ixsarix.activities;

import android.view.View;

import com.ixsarix.backup.DataTypes;

class BackupMenuRowRefresher implements Runnable {
    final BackupMenuActivity  activity; //NOPMD
    final DataTypes dataType;

    BackupMenuRowRefresher(BackupMenuActivity activity, DataTypes dataType) {
        this.activity = activity;
        this.dataType = dataType;
    }

    public void run() {
        final BackupMenuActivity.ViewHolder viewHolder = activity.holdersByType.get(dataType);
        if (viewHolder != null) {
            final int menuItemIndex = activity.getMenuItemIndexForType(dataType);
            final ListMenuItem menuItem = activity.listMenu.getListMenuItem(menuItemIndex);

            // Progress widgets and label index move together: all three widgets hidden with index
            // 0, all three shown with index 1.
            if (!activity.backupManager.showProgressBar(dataType)) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
                viewHolder.progressIcon.setVisibility(View.GONE);
                menuItem.setLabelIndex(0);
            } else {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.progressIcon.setVisibility(View.VISIBLE);
                menuItem.setLabelIndex(1);
            }
           
            viewHolder.icon.setImageResource(menuItem.iconId);
            // Runs after setLabelIndex, so getMnLabelId is read with the index chosen just above.
            viewHolder.label.setText(menuItem.getMnLabelId());
            viewHolder.status.setText(activity.backupManager.getBackupStatus(dataType));            
            
        }
    }
}
