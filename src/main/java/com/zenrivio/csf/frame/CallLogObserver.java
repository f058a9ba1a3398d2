/*
 * Forwards each number the outgoing call filter reports as blocked into the call log service.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.csf.core.OutgoingCallFilter.Observer;

class CallLogObserver implements Observer {
	
	private final CallLogService callLog;
	
	CallLogObserver(CallLogService callLog) {
		this.callLog = callLog;
	}
	
	public void onBlocked(String number) {
		callLog.add(number, 1);
	}
}
