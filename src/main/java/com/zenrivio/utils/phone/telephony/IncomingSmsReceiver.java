/*
 * Turns an incoming SMS broadcast into SmsMessage objects and hands them to a weakly held
 * IncomingSmsHook. If the hook asks to abort, the broadcast's result data is cleared and the
 * broadcast is aborted.
 */
package com.zenrivio.utils.phone.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.zenrivio.debug.Tracer;

import java.lang.ref.WeakReference;

class IncomingSmsReceiver extends BroadcastReceiver {
	private final WeakReference<IncomingSmsHook> hookRef;

	public IncomingSmsReceiver(IncomingSmsHook hook) {
		hookRef = new WeakReference<IncomingSmsHook>(hook);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		IncomingSmsHook hook = hookRef.get();
		if (null != hook) {
			Bundle bundle = intent.getExtras();
			if(null != bundle) {
				// Broadcasts whose extras set the "mfe" flag are skipped entirely.
				if (bundle.getBoolean("mfe", false) == false) {
					Object[] pdus = (Object[]) bundle.get("pdus");
					if ((null != pdus) && (0 < pdus.length)) {
						SmsMessage[] messages = new SmsMessage[pdus.length];
						for(int index=0; index<pdus.length; ++index) {
							messages[index] = SmsMessage.createFromPdu((byte[]) pdus[index]);
						}

						// Reset before each dispatch so a request from an earlier broadcast cannot
						// carry over; handleMessages sets it to ask for the abort.
						hook.abortRequested = false;
						hook.handleMessages(messages);
						if(hook.abortRequested) {
							try {
								setResultData(null);
								abortBroadcast();
							} catch (Exception e) {
								if (Tracer.isLoggable("IncomingSmsHook", Log.WARN)){
									Tracer.w("IncomingSmsHook", "onReceive", e);
								}
							}
						}
					}
				}
			}
		}
	}
}
