/*
 * Handler bound to the message scan base that adds no message handling of its own.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;

class OasMessageHandler extends Handler {
	final OasMessageScanBase base;
	
	OasMessageHandler(OasMessageScanBase base) {
		this.base = base;
	}
}
