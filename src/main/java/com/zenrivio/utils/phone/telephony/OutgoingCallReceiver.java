/*
 * Passes the dialed number from an outgoing-call broadcast to the shared OutgoingCallHook,
 * flagging the hook as receiving only for the duration of that call.
 */
package com.zenrivio.utils.phone.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OutgoingCallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		OutgoingCallHook hook = OutgoingCallHook.acquire(context).get();

		if(null != hook) {
			String rawNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

			hook.setReceiving(true);
			hook.handleOutgoingCall(this, rawNumber);
			hook.setReceiving(false);
		}
	}
}
