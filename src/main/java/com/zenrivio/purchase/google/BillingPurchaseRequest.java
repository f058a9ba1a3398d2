/*
 * Purchase request that counts failed synchronizations for the retry check and submits itself
 * through the BillingControl singleton.
 */
package com.zenrivio.purchase.google;

import android.content.Context;

import com.zenrivio.purchase.PurchaseRequest;

public class BillingPurchaseRequest extends PurchaseRequest {

	private int errorCount;

	public BillingPurchaseRequest(String productId) {
		super(productId);
		errorCount = 0;
	}

	public BillingPurchaseRequest(String productId, String requestId) {
		super(productId, requestId);
		errorCount = 0;
	}

	/**
	 * Pre-increments, so the first call returns 1.
	 */
	public int increateErrorCount() {
		return ++errorCount;
	}

	@Override
	public void submit(Context context) {
		BillingControl.getInstance(context).execute(this);
	}

}
