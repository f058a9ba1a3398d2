/*
 * Receives VSM events and acts only on scan completion, passing the raw event arguments to a
 * low-priority background thread that builds and sends the report. The other event cases go to
 * empty handlers. It declares interest in every event and reports no module id.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;

import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsm.ext.framework.VsmModuleId;

public class CDWVsmEventReporter implements VsmEventReportIF {
	/**
	 * Read by ScanReportThread when it builds the report.
	 */
	final Context context;
	
	public CDWVsmEventReporter(Context context) {
		this.context = context;
	}
	
	@Override
	public void reportEvent(VsmEventReportIF.Event event, Object ... args) {
		switch (event) {
		case MalwareDetection:
			onMalwareDetection(args);
			break;
		case ScanCompleted:
			onScanCompleted(args);
			break;
		case UpdateCompleted:
			onUpdateCompleted(args);
			break;
		case SettingChanged:
			onSettingChanged(args);
			break;
		}
	}
	
	private void onMalwareDetection(Object ... args) {
	}
	
	/**
	 * Building the report opens the engine and submits the record, so a separate MIN_PRIORITY
	 * thread keeps that work off the thread raising the event.
	 */
	private void onScanCompleted(Object ... args) {
		Thread thread = new ScanReportThread(this, args);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	private void onUpdateCompleted(Object ... args) {
		
	}
	
	private void onSettingChanged(Object ... args) {
		
	}

	@Override
	public boolean isDemandedEvent(VsmEventReportIF.Event event) {
		return true;
	}

	@Override
	public VsmModuleId getModuleId() {
		return null;
	}
	
}
