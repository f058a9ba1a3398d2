package com.zenrivio.vsmandroid;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row view's tag.
 */
public class InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder {
		final InfectionListViewBase$AlertListViewAdapter adapter;
		
		CheckBox checkBox;
		ImageView drawdownIcon;
		ImageView icon;
		TextView objectName;
		/**
		 * Updated on every bind, so the checkbox listener created once per view always refers to
		 * the row currently shown.
		 */
		int position;
		TextView virusName;

		public InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder(InfectionListViewBase$AlertListViewAdapter adapter) {
			this.adapter = adapter;
		}
	}
