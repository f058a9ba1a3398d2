/*
 * Broadcast receiver registered by start() for time changes; every intent it receives makes the
 * manager cancel and recompute its send schedule.
 */
package com.zenrivio.instrumentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {
	final InstrumentationManager manager;
	TimeChangeReceiver(final InstrumentationManager manager){
		this.manager=manager;
	}	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.manager.scheduleSend();
	}
}
