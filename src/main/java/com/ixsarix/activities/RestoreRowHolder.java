/*
 * Caches the child views of one restore menu row (icon, labels, progress area and cancel button)
 * together with the owning activity. Instances live in the row's tag and in activity.rowViews.
 */
package com.ixsarix.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class RestoreRowHolder
{
    final RestoreMenuActivity activity;

    RestoreRowHolder(final RestoreMenuActivity activity)
    {
        this.activity = activity;
    }

    ImageView menuRightIcon;

    ImageView icon;
    TextView label;
    TextView subLabel;
    LinearLayout progressLayout;

    ProgressBar progressBar;    
    ImageButton cancelButton;
}
