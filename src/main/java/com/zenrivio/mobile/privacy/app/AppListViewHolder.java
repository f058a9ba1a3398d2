/*
 * Holds references to one row's container, name, icon and checkbox views, together with the owning
 * adapter, so they can be reused when the row is rebound.
 */
package com.zenrivio.mobile.privacy.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for list row item of {@link AppListAdapter}
 */

class AppListViewHolder {
    final AppListAdapter adapter;
    View container;
    TextView name;
    ImageView icon;
    CheckBox checkBox;

    AppListViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
