/*
 * Plain holder for a list row's icon, label and check box views, with no behavior of its own.
 */
package com.ixsarix.activities;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ListRowViewHolder {
    ImageView icon;
    TextView label;
    CheckBox checkBox;
}
