/*
 * Caches one dialog row's views plus the mapped path index that bindRow stores and the click
 * listeners read.
 */
package com.zenrivio.vsmandroid;

import android.view.View;
import android.widget.TextView;

class ScanPathViewHolder {

    final ScanPathAdapter adapter;

    TextView title;

    TextView summary1;

    TextView summary2;

    View button;

    int position;

    ScanPathViewHolder(ScanPathAdapter adapter) {
        this.adapter = adapter;
    }
}
