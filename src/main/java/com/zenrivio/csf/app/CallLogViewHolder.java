/*
 * Holds the child views of one call log row, looked up once in CallLogAdapter.getView and stored
 * as the row's tag for reuse.
 */
package com.zenrivio.csf.app;

import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder {
	final CallLogAdapter owner;
	TextView nameView;
	TextView numberView;
	TextView numberTypeView;
	TextView timeView;
	ImageView callTypeView;
	ImageView photoView;
	Checkable selectedBox;

	CallLogViewHolder(CallLogAdapter owner) {
		this.owner = owner;
	}
}
