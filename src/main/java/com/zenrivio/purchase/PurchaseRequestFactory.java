/*
 * Builds every purchase request as a BillingPurchaseRequest for the given product id.
 */
package com.zenrivio.purchase;

import com.zenrivio.purchase.google.BillingPurchaseRequest;

class PurchaseRequestFactory {
	public static PurchaseRequest createRequest(String productId) {
		PurchaseRequest request;

		request = new BillingPurchaseRequest(productId);

		return request;
	}
}
