/*
 * Timer task that, on each firing, sends the regular report and then flushes the history queue, in
 * that order.
 */
package com.zenrivio.instrumentation;

import java.util.TimerTask;

class InstrumentationTask extends TimerTask {
	final InstrumentationManager manager;
	InstrumentationTask(final InstrumentationManager manager){
		this.manager=manager;
	}
	@Override
	public void run() {
		this.manager.sendRegularInstrumentation();
		this.manager.sendHistoryInstrumentation();
	}
}
