/*
 * Tracks the billing service binding by wrapping the connected binder as an IMarketBillingService
 * and storing it in a public field. It tells the handler, passing this connection, on each connect
 * and disconnect.
 */
package com.zenrivio.purchase.google;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;
import com.android.vending.billing.IMarketBillingService.Stub;

class MarketServiceConnection implements ServiceConnection {
	final BillingIOHandler handler;
	public IMarketBillingService service;

	MarketServiceConnection(BillingIOHandler billingIOHandler) {
		handler = billingIOHandler;
		service = null;
	}

	public boolean isConnected() {
		return service != null;
	}

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder binder) {
		// This is set before the handler is notified, so isConnected already returns true inside
		// that callback.
		service = Stub.asInterface(binder);
		handler.onServiceConnected(this);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// This is cleared before the handler is notified, so isConnected returns false during that
		// callback.
		service = null;
		handler.onServiceDisconnected(this);
	}
}
