/*
 * Process-wide event reporter that turns each supported event into a low-priority thread that
 * sends the matching command, then passes the same event to every registered sub-reporter. Callers
 * obtain it through getInstance, which keeps the first instance created. Sub-reporters sit in a
 * plain list that registration and dispatch share.
 */
package com.zenrivio.vsm.ext;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF.Event;
import com.zenrivio.vsm.ext.framework.VsmModuleId;
import com.zenrivio.vsm.mss.commands.VsmSettingsCommand;

import java.util.ArrayList;
import java.util.List;

public class VsmEventReporter implements VsmEventReportIF {
	/**
	 * Application context, read by the report threads when they build commands.
	 */
	final Context 				context;
	private static VsmEventReporter instance = null;
	
	/**
	 * Sub-reporters notified after each reportEvent; registerEventReporter keeps duplicates out.
	 */
	private List<VsmEventReportIF> reporters = null;
	
	protected VsmEventReporter(Context context) {
		this.context = context.getApplicationContext();
		this.reporters = new ArrayList<VsmEventReportIF>();
	}
	
	/**
	 * Each send starts its own thread, so the caller does not wait for the command to be sent.
	 */
	private void sendDetection(Object... args) {
		Thread t = new DetectionReportThread(this, args);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
	
	private void sendScanCompleted(Object... args) {
		Thread t = new ScanReportThread(this, args);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
	
	private void sendUpdateCompleted(Object... args) {
		Thread t = new UpdateReportThread(this, args);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
	
	private void sendSettingChanged(Object... args) {
		// Returns before starting a thread when there are no args, when args[0] is not an Integer,
		// or when VsmSettingsCommand does not support that setting id.
		if (args.length < 1 || !(args[0] instanceof Integer) || !VsmSettingsCommand.isSupportedSetting((Integer) args[0]))
			return;
		
		Thread t = new SettingsReportThread(this, args);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
	
	/**
	 * Synchronized so that concurrent first calls create one instance; after that the context
	 * argument is ignored.
	 */
	public static synchronized VsmEventReporter getInstance(Context context) {
		if (instance == null)
			instance = new VsmEventReporter(context);
		return instance;
	}
	
	void dispatchEvent(Event event, Object... args) {
		/* tell register client if any register client can feed data */
		Tracer.d("VsmEventReporter", "Send VSM reporter to register client");
		// Runs on the caller's thread, one sub-reporter after another.
		for (VsmEventReportIF reporter : reporters) {
			reporter.reportEvent(event, args);
		}
	}

	@Override
	public VsmModuleId getModuleId() {
		return VsmEventReportIF.MODULE_ID;
	}

	@Override
	public boolean isDemandedEvent(Event event) {
		boolean ret = false;
		
		switch (event) {
			case MalwareDetection:
			case ScanCompleted:
			case UpdateCompleted:
			case SettingChanged:
				ret = true;
				break;
			default:
				break;
		}
		return ret;
	}
	
	public void registerEventReporter(VsmEventReportIF reporter) {
		if (!reporters.contains(reporter))
			reporters.add(reporter);
	}
	
	@Override
	public void reportEvent(Event event, Object... args) {
		// ScanCompleted uses ScanReportThread; any other event sends nothing but still reaches the
		// sub-reporters.
		switch (event) {
			case MalwareDetection:
				sendDetection(args);
				break;
			case ScanCompleted:
				sendScanCompleted(args);
				break;
			case UpdateCompleted:
				sendUpdateCompleted(args);
				break;
			case SettingChanged:
				sendSettingChanged(args);
				break;
			default:
				break;
		}
		
		// The send thread has only been started at this point, so sub-reporters may see the event
		// before its command is sent.
		dispatchEvent(event, args);
	}
	
	public void unregisterEventReporter(VsmEventReportIF reporter) {
		// Removing a reporter that was never registered leaves the list unchanged.
		if (reporters.contains(reporter))
			reporters.remove(reporter);
	};
}
