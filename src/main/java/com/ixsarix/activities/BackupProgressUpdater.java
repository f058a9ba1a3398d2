/*
 * Runnable carrying one upload item's progress; when run it writes max and progress into that
 * item's row holder and refreshes the sub-label with the upload manager's status text.
 */
package com.ixsarix.activities;

class BackupProgressUpdater implements Runnable {
    final UploadMediaMenuActivity activity;
    final int itemId;
    final int max;
    final int progress;

    BackupProgressUpdater(UploadMediaMenuActivity activity, int itemId, int max, int progress) {
        this.activity = activity;
        this.itemId = itemId;
        this.max = max;
        this.progress = progress;
    }

    public void run() {
        // Holders are keyed by boxed item id; no entry means the row is not bound, and the update
        // is dropped.
        final UploadMediaMenuViewHolder viewHolder = activity.holdersById.get(new Integer(itemId));
        if (viewHolder != null) {
            viewHolder.progressBar.setMax(max);
            viewHolder.progressBar.setProgress(progress);
            viewHolder.subLabel.setText(activity.uploadManager.getBackupStatus(itemId));
        }
    }
}
