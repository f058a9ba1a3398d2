/*
 * Message handler for the init service with no cases of its own, so every message goes to default
 * Handler processing.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

class InitServiceHandler extends Handler {
	final InitService service;

	InitServiceHandler(InitService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		int iWhat = msg.what;
		switch (iWhat) {
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
