/*
 * Intercepts incoming SMS messages and discards them when the set SmsFilterStrategy says any one
 * of them should be blocked, reporting the whole batch to the observer. Until setFilterStrategy is
 * called, every message is let through. The strategy field is read on each receive, so a new
 * strategy applies to the next incoming batch.
 */
package com.zenrivio.csf.core;

import android.content.Context;
import android.telephony.SmsMessage;

import com.zenrivio.debug.DebugHelper;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.phone.telephony.IncomingSmsIntercepter;

public class IncomingSmsFilter extends IncomingSmsIntercepter {

	private String tag = "IncomingSmsFilter";
	private SmsFilterStrategy strategy = null;
	private final IncomingSmsFilter.Observer observer;
	
	public static interface Observer {
		
		public void onBlocked(SmsMessage [] msgs);
	}
	
	public IncomingSmsFilter(Context context, Observer observer) {
		super(context);
		this.observer = observer;
	}

	/**
	 * Filter the receive SMS. 
	 * Blocked SMS are reported through {@link IncomingSmsFilter.Observer}.
	 * @param msgs the received SMS
	 * @return <code>false</code> if the SMS is blocked, otherwise <code>true</code>
	 */
	@Override
	public boolean onReceive(SmsMessage[] msgs) {
		boolean result = true;
		if (strategy == null) {
			return result;
		}
		
		result = false;
		for (SmsMessage msg: msgs) {
			Tracer.d(tag, "Receive SMS from " + DebugHelper.maskString(msg.getOriginatingAddress()));
			// The first blocked message ends the loop: discardSms is called once and onBlocked
			// receives the whole msgs array, not just that message.
			if (strategy.shallBlock(msg)) {
				Tracer.d(tag, "The received SMS will be deleted");
				discardSms();
				observer.onBlocked(msgs);
				return result;
			}
		}
		
		return true;
	}
	
	public void setFilterStrategy(SmsFilterStrategy strategy) {
		this.strategy = strategy;
	}

}
