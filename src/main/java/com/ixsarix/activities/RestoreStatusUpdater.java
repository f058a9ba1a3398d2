/*
 * Runnable that refreshes a data type's restore row from current state. It sets the icon and label
 * from the menu item and the status text from the restore manager. It then shows or hides the
 * progress bar, cancel button and progress layout together.
 */
package com.ixsarix.activities;

import android.view.View;

import com.ixsarix.backup.DataTypes;

class RestoreStatusUpdater implements Runnable
{

    final RestoreMenuActivity activity;
    final DataTypes           dataType;

    RestoreStatusUpdater(final RestoreMenuActivity activity, final DataTypes dataType)
    {
        this.activity = activity;
        this.dataType = dataType;
    }

    public void run()
    {
        RestoreRowHolder holder = activity.rowViews.get(dataType);

        // A row the adapter has not bound yet has no holder, so the update is skipped.
        if (null != holder)
        {
            int menuId = activity.getMenuId(dataType);

            ListMenuItem menuItem = activity.menu.getListMenuItem(menuId);

            holder.icon.setImageResource(menuItem.iconId);
            holder.label.setText(menuItem.getMnLabelId());
            holder.subLabel.setText(activity.restoreManager.getRestoreStatus(dataType));

            // All three views switch together, so the cancel button is visible only while progress
            // is shown.
            if (false == activity.restoreManager.showProgressBar(dataType))
            {
                holder.progressBar.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
