/*
 * Runnable carrying one progress snapshot for a backup data type; when run it looks up that type's
 * row holder in the activity and pushes the max, progress and current status text into it.
 */
package com.ixsarix.activities;

import com.ixsarix.backup.DataTypes;

class BackupMenuProgressUpdater implements Runnable {
    final BackupMenuActivity  activity; //NOPMD
    final DataTypes dataType;
    final int max;
    final int progress;
   
    BackupMenuProgressUpdater(BackupMenuActivity activity, DataTypes dataType, int max, int progress) {
        this.activity = activity;
        this.dataType = dataType;
        this.max = max;
        this.progress = progress;
    }

    public void run() {
        final BackupMenuActivity.ViewHolder viewHolder = activity.holdersByType.get(dataType);
        // A type with no holder in holdersByType has no bound row, so the snapshot is dropped.
        if (viewHolder != null) {
            viewHolder.progressBar.setMax(max);
            viewHolder.progressBar.setProgress(progress);
            viewHolder.status.setText(activity.backupManager.getBackupStatus(dataType));
            
        }
    }
}
