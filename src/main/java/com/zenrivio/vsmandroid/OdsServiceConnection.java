/*
 * When the service connects, wraps its binder in a messenger and sends message 6 carrying the
 * helper's reply messenger, then marks the service bound. Disconnection clears both the messenger
 * and the bound flag.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class OdsServiceConnection implements ServiceConnection {
	final ODSSettingsHelper helper;
	
	OdsServiceConnection(ODSSettingsHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onServiceConnected(ComponentName component, IBinder binder) {
		helper.serviceMessenger = new Messenger(binder);
		// message 6 is answered to OdsMessageHandler through replyTo
		Message msg = Message.obtain(null, 6);
		msg.replyTo = helper.replyMessenger;
		try {
			helper.serviceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Bound is set even when the send fails, because reaching this callback means the binding
		// itself succeeded.
		helper.serviceBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName component) {
		helper.serviceMessenger = null;
		helper.serviceBound = false;
	}
}
