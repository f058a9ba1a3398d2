/*
 * Forwards telephony call-state changes to an IncomingCallHook: ringing, off-hook and idle go to
 * the matching handler, and any other state is ignored.
 */
package com.zenrivio.utils.phone.telephony;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

class CallStateListener extends PhoneStateListener {
	/**
	 * Held weakly so the registered listener does not keep the hook alive; once the hook is
	 * collected, events are dropped.
	 */
	private final WeakReference<IncomingCallHook> hookRef;

	public CallStateListener(IncomingCallHook hook) {
		hookRef = new WeakReference<IncomingCallHook>(hook);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		IncomingCallHook hook = hookRef.get();
		if (null != hook) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				hook.handleRinging(incomingNumber);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				hook.handleAnswered(incomingNumber);
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				hook.handleEnded(incomingNumber);
				break;
			default:
				break;
			}
		}
	}
}
