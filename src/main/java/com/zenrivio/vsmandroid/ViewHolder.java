/*
 * Holds the label and icon views of one list row.
 */
package com.zenrivio.vsmandroid;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView label;
	ImageView icon;	
}
