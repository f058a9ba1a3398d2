/*
 * Runnable that pushes one progress snapshot onto a data type's restore row. It sets the max and
 * progress captured at construction and the status text read from the restore manager when it
 * runs.
 */
package com.ixsarix.activities;

import com.ixsarix.backup.DataTypes;

class RestoreProgressUpdater implements Runnable
{
    final RestoreMenuActivity activity;
    final DataTypes           dataType;
    final int                 max;
    final int                 progress;

    RestoreProgressUpdater(final RestoreMenuActivity activity, final DataTypes dataType, final int max, final int progress)
    {
        this.activity = activity;
        this.dataType = dataType;
        this.max = max;
        this.progress = progress;
    }

    public void run()
    {
        RestoreRowHolder holder = activity.rowViews.get(dataType);

        // A data type with no bound row has nothing to update, so the snapshot is dropped.
        if (null != holder)
        {
            holder.progressBar.setMax(max);
            holder.progressBar.setProgress(progress);
            holder.subLabel.setText(activity.restoreManager.getRestoreStatus(dataType));
        }
    }
}
