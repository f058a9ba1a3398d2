/*
 * Caches the name, type and icon views of one category row, so the adapter can rebind them without
 * new lookups.
 */
package com.zenrivio.mobile.privacy.app;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryListViewHolder {
    final CategoryAppListAdapter adapter;
    TextView name;
    TextView type;
    ImageView icon;

    CategoryListViewHolder(CategoryAppListAdapter adapter) {
        this.adapter = adapter;
    }
}
