/*
 * Sends one update-completed report on a background thread from an Integer in args[0] and a String
 * in args[1].
 */
package com.zenrivio.vsm.ext;

import com.zenrivio.vsm.mss.commands.VsmUpdateCommand;

class UpdateReportThread extends Thread {
	final VsmEventReporter 	reporter;
	final Object[] 			args;
	
	UpdateReportThread(VsmEventReporter reporter, Object[] args) {
		this.reporter = reporter;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			// A failed cast or send is caught, and the report is dropped.
			VsmUpdateCommand c = new VsmUpdateCommand(reporter.context, (Integer) args[0], (String) args[1]);
			c.send(null);
		}
		catch (Exception e) {
			
		}
	}
}
