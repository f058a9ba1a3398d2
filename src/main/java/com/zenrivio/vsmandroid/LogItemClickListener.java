/*
 * Item click handler for the log list: it saves the tapped row's position on the log activity,
 * then shows that activity's dialog 1.
 */
package com.zenrivio.vsmandroid;

import android.view.View;
import android.widget.AdapterView;

class LogItemClickListener implements AdapterView.OnItemClickListener {
	final Log log;
	
	LogItemClickListener(Log log) {
		this.log = log;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		log.selectedPosition = position;
		log.showDialog(1);
	}
}
