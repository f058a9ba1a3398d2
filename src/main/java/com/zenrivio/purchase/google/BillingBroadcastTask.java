/*
 * Dispatches a received billing broadcast to the handler method matching its action string; any
 * other action is ignored.
 */
package com.zenrivio.purchase.google;

import android.content.Intent;

class BillingBroadcastTask implements Runnable {
	final BillingIOHandler handler;
	final Intent intent;

	BillingBroadcastTask(BillingIOHandler ioHandler, Intent receivedIntent) {
		handler = ioHandler;
		intent = receivedIntent;
	}

	@Override
	public void run() {
		String str = intent.getAction();
		// Calling equals on the constant means a null action matches no branch instead of
		// throwing.
		if ("com.android.vending.billing.RESPONSE_CODE".equals(str)) {
			handler.handleResponseCode2(intent);
		} else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(str)) {
			handler.handleNotify2(intent);
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(str)) {
			handler.handlePurchaseInformation2(intent);
		}
	}
}
