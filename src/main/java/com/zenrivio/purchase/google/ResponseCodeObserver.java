/*
 * Reacts to a billing request's response code. RESULT_OK makes the handler send its pending
 * requests; any other code, including null, unbinds the market service.
 */
package com.zenrivio.purchase.google;

import com.zenrivio.purchase.google.BillingConsts.ResponseCode;

class ResponseCodeObserver implements BillingRequests.ResponseObserver {
	final BillingIOHandler handler;

	ResponseCodeObserver(BillingIOHandler billingIOHandler) {
		handler = billingIOHandler;
	}

	@Override
	public void onRequestResponded(ResponseCode responseCode) {
		if (ResponseCode.RESULT_OK == responseCode) {
			handler.sendPendingRequests();
		}
		else {
			handler.unbindMarketService();
		}
	}
}
