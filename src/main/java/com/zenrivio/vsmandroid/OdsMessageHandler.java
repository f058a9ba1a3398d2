/*
 * Handles the service's reply to message 6: an arg1 of 0 counts as a successful init, which is
 * reported to the helper before it unbinds.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

class OdsMessageHandler extends Handler {
	final ODSSettingsHelper helper;
	
	OdsMessageHandler(ODSSettingsHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 6:
			helper.onInitResult(msg.arg1 == 0);
			helper.UnBindService();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
