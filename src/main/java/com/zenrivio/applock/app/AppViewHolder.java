/*
 * Caches the icon and label views of one list row.
 */
package com.zenrivio.applock.app;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	ImageView icon;
    TextView label;
}
