/*
 * Timer task that, when it fires, cancels the manager's pending check and then calls its timeout
 * handler.
 */
package com.zenrivio.applock.app;

import java.util.TimerTask;

class AppLockPollTask extends TimerTask {	
	final AppLockManager manager;
	
	AppLockPollTask(AppLockManager mgr) {
		manager = mgr;				
	}
	
	@Override
	public void run() {
		manager.cancelCheck();
		manager.onCheckTimeout();		
	}
}
