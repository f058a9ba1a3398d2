package com.zenrivio.android.siteadvisor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcast intents and handles them on a daemon thread.
 */
public class SiteAdvisorReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs the task on a daemon thread so onReceive returns without blocking.
		Thread thread = new Thread(new ReceiverTask(this, intent), "SA_RECIEVER_THREAD");
		thread.setDaemon(true);
		thread.start();
    }
}
