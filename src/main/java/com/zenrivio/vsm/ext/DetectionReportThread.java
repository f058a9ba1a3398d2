/*
 * Sends one malware-detection report on a background thread by building a VsmDetectionCommand from
 * five positional arguments.
 */
package com.zenrivio.vsm.ext;

import com.zenrivio.vsm.mss.commands.VsmDetectionCommand;

class DetectionReportThread extends Thread {
	final VsmEventReporter 	reporter;
	final Object[] 			args;
	
	DetectionReportThread(VsmEventReporter reporter, Object[] args) {
		this.reporter = reporter;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			// Expects String, String, Integer, Integer, Integer in args; a short array or wrong
			// type throws, and the catch drops the report.
			VsmDetectionCommand c = new VsmDetectionCommand(reporter.context, (String) args[0], (String) args[1], (Integer) args[2], (Integer) args[3], (Integer) args[4]);
			c.send(null);
		}
		catch (Exception e) {
			
		}
	}
}
