/*
 * Timer callback for TopAppPoller: under the monitor lock it does a plain check in phase 1 and a
 * backoff check otherwise.
 */
package com.zenrivio.applock.core;

import java.util.TimerTask;

class PollTask extends TimerTask {

	final TopAppPoller owner;

	PollTask(TopAppPoller owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.monitor.lock) {
			if (owner.phase == 1) {
				owner.checkTopApp();
			} else {
				owner.checkWithBackoff();
			}
		}
	}
}
