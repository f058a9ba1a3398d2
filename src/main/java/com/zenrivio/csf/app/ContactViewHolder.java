/*
 * Holds the child views of one contact import row, so bindView can fill them without repeated
 * findViewById lookups.
 */
package com.zenrivio.csf.app;

import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	TextView nameView;
	TextView numberView;
	TextView typeView;
	ImageView photoView;
	Checkable selectedBox;
	final BWImportContactsAdapter owner;
	ContactViewHolder(BWImportContactsAdapter owner) {
		this.owner = owner;
	}
}
