/*
 * Caches a popup row's label and sub-label views, reused through the row's tag.
 */
package com.ixsarix.activities;

import android.widget.TextView;

class PopUpRowHolder
{
    final PopUpMenuActivity activity;

    PopUpRowHolder(final PopUpMenuActivity activity)
    {
        this.activity = activity;
    }

    TextView label;
    TextView subLabel;
}
