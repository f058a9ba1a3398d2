/*
 * Polls for a change of foreground app with one-shot Timer tasks; each PollTask calls schedule()
 * for the next one until a change is seen or stop() runs. Phase 1 polls every 300 ms and hands a
 * change straight to the monitor. Other phases start at 1 s, back off, and post a change to the
 * monitor's handler.
 */
package com.zenrivio.applock.core;

import java.util.Timer;
import java.util.TimerTask;

class TopAppPoller {

	final TopAppMonitor monitor;

	TimerTask pollTask;

	Timer timer;

	int phase = 1;

	boolean running = true;

	long delayMs = 0;

	long backoffStep = 0;

	public TopAppPoller(TopAppMonitor monitor, int phase) {
		this.monitor = monitor;
		this.phase = 1;
		this.running = true;
		this.delayMs = 0;
		this.backoffStep = 0;

		this.phase = phase;

		if (this.phase == 1) {
			delayMs = 300;
		} else {
			delayMs = 1000;
		}
	}

	public void start() {
		schedule();
	}

	public void stop() {
		synchronized (monitor.topAppLock) {
			running = false;
			if (timer != null) {
				timer.cancel();
				timer = null;
				pollTask = null;
			}
		}
	}

	void schedule() {
		pollTask = new PollTask(this);
		synchronized (monitor.topAppLock) {
			// A task created after stop() is dropped here, so a poll already in progress cannot
			// revive a stopped poller.
			if (!running) {
				return;
			}
			if (timer == null) {
				timer = new Timer();
			}

			timer.schedule(pollTask, delayMs);
		}
	}

	void checkTopApp() {
		if (monitor.checkTopAppChange()) {
			// The front activity did change, immediately detect it
			monitor.stopOomPolling();
			monitor.startMonitoring();
		} else {
			// make sure when front activity changes, we can get callaback
			schedule();
		}
	}

	void checkWithBackoff() {
		if (monitor.checkTopAppChange()) {
			monitor.handler.post(new TopAppChangeRunnable(this.monitor));
		} else {
			// avoid timer thread hammering, use backoff
			backoffStep = backoffStep + 1;
			// backoffStep cycles 1, 2, 3, 1, ..., so the delay runs 2 s, 4 s, 8 s, then 2 s again.
			if (backoffStep > 3) {
				backoffStep = 1;
			}

			long base = 1;
			delayMs = (base << (int) backoffStep) * 1000;

			schedule();
		}
	}
}
