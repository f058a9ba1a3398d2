/*
 * Holds the child views of one SMS import row, so bindView can fill them without repeated
 * findViewById lookups.
 */
package com.zenrivio.csf.app;

import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

class SmsViewHolder {
	TextView nameView;
	TextView bodyView, timeView;
	ImageView photoView;
	Checkable selectedBox;
	final SmsPickerAdapter owner;

	SmsViewHolder(SmsPickerAdapter owner) {
		this.owner = owner;
	}
}
