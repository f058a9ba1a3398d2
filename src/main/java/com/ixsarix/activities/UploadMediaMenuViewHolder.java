/*
 * Caches the views of one upload media row with its owning activity; the adapter assigns the view
 * fields after inflating the row, and the refresh runnables read them.
 */
package com.ixsarix.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class UploadMediaMenuViewHolder {

    ImageView icon;
    TextView label;
    TextView subLabel;
    ProgressBar progressBar;
    ImageButton cancelButton;
    final UploadMediaMenuActivity activity; //NOPMD

    UploadMediaMenuViewHolder(UploadMediaMenuActivity activity) {
        this.activity = activity;
    }
}
