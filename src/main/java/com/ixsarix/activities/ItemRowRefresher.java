/*
 * Runnable that redraws one upload item's row from the upload manager: icon, label, status text
 * and the progress widgets. Nothing happens when the item has no bound holder in holdersById.
 */
package com.ixsarix.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.zenrivio.resources.R;

class ItemRowRefresher implements Runnable {
    final UploadMediaMenuActivity activity;
    final int itemId;

    ItemRowRefresher(UploadMediaMenuActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    public void run() {
        final UploadMediaMenuViewHolder viewHolder = activity.holdersById.get(new Integer(itemId));
        if (viewHolder != null) {

            final Bitmap bitmap = activity.uploadManager.getIcon(itemId);
            // A thumbnail from the manager wins; without one, a stock video or photo drawable is
            // chosen by isVideo.
            if (bitmap != null) {
                viewHolder.icon.setImageBitmap(bitmap);
            } else {
                if (activity.uploadManager.isVideo(itemId)) {
                    viewHolder.icon.setImageResource(R.drawable.ws_videos);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.ws_photos);
                }
            }
            viewHolder.label.setText(activity.uploadManager.getLabel(itemId));
            viewHolder.subLabel.setText(activity.uploadManager.getBackupStatus(itemId));
            // Progress bar and cancel button are hidden or shown together, following
            // showProgressBar for this item.
            if (!activity.uploadManager.showProgressBar(itemId)) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else {
                // When the manager asks for a progress refresh, the bar is reset to 0 before it is
                // made visible.
                if(activity.uploadManager.shouldRefreshProgress(itemId)) {
                    viewHolder.progressBar.setProgress(0);
                }
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
