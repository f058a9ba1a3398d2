/*
 * Toggles the detail text of an ExpandDialog between shown and hidden on each click, keeping the
 * dialog's expanded flag and arrow icon in step with it.
 */
package com.ixsarix.activities;

import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;

class DetailToggleClickListener implements View.OnClickListener {
	TextView detailText;
	final ExpandDialog dialog;

	DetailToggleClickListener(ExpandDialog dialog) {
		this.dialog = dialog;
		// Looked up once at construction, so the dialog's content view must already be set;
		// ExpandDialog creates this listener at the end of onCreate.
		detailText = (TextView) dialog.findViewById(R.id.detailText);
	}

	public void onClick(View v) {
		// The arrow points down while collapsed and up while expanded.
		if (dialog.expanded) {
			detailText.setVisibility(View.GONE);
			dialog.expanded = false;
			dialog.linkIcon
					.setImageResource(android.R.drawable.arrow_down_float);
		} else {
			detailText.setVisibility(View.VISIBLE);
			dialog.expanded = true;
			dialog.linkIcon
					.setImageResource(android.R.drawable.arrow_up_float);
		}
	}
}
