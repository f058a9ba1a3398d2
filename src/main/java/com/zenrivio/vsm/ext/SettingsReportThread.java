/*
 * Sends one settings-change report on a background thread, building a VsmSettingsCommand from the
 * Integer setting id in args[0].
 */
package com.zenrivio.vsm.ext;

import com.zenrivio.vsm.mss.commands.VsmSettingsCommand;

class SettingsReportThread extends Thread {
	final VsmEventReporter 	reporter;
	final Object[] 			args;
	
	SettingsReportThread(VsmEventReporter reporter, Object[] args) {
		this.reporter = reporter;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			// Any exception here, including a failed cast, is caught and the report is skipped.
			VsmSettingsCommand c = new VsmSettingsCommand(reporter.context, (Integer) args[0]);
			c.send(null);
		}
		catch (Exception e) {
			
		}
	}
}
