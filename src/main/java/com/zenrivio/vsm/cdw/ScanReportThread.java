/*
 * A background job that turns a scan-completed argument array into a VsmInstrumentationScanReport
 * and sends it, but only for a finished scan of type 1.
 */
package com.zenrivio.vsm.cdw;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.util.ArrayList;

class ScanReportThread extends Thread {
	final Object[] args;
	final CDWVsmEventReporter reporter;
	
	ScanReportThread(CDWVsmEventReporter reporter, Object[] args) {
		this.reporter = reporter;
		this.args = args;
	}
	
	@Override
	public void run() {
		// Expected layout: [0] is the scan type (Integer), [1] to [3] are the scanned, infected
		// and deleted counts, [4] is the infected-object list and [5] is the completion flag
		// (Boolean). Any other shape throws here and ends this thread.
		boolean isCompleted = (Boolean)args[5];
		int scanType = (Integer)args[0];
		if(isCompleted) {
			if(scanType == 1) {
				Tracer.d("CDWVsmEventReporter", "Full scan completed, report to CDW.");
				VsmInstrumentationScanReport report = new VsmInstrumentationScanReport(
						reporter.context,
						(Integer)args[1], 
						(Integer)args[2], 
						(Integer)args[3], 
						(ArrayList<InfectedObjectBase>)args[4]);
				report.send();
			}
		}
	}
}
