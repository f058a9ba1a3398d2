/*
 * Caches one child row's icon and name views and is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.zenrivio.mobile.privacy.app;

import android.widget.ImageView;
import android.widget.TextView;

class AppItemViewHolder{
    ImageView icon;
    TextView name;
    final OthersExpandableAdapter adapter;
    
    AppItemViewHolder(final OthersExpandableAdapter thatAdapter) {
        adapter = thatAdapter;
    }
}
