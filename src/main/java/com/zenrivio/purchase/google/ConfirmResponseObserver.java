/*
 * Handles the result of confirming a purchase notification. On success it finishes the attached
 * request and removes it from BillingControl's pending requests.
 */
package com.zenrivio.purchase.google;

import com.zenrivio.purchase.PurchaseRequest;
import com.zenrivio.purchase.google.BillingConsts.ResponseCode;

class ConfirmResponseObserver implements BillingRequests.ResponseObserver {
    final BillingControl control;
    final BillingPurchaseRequest request;

    ConfirmResponseObserver(BillingControl control, BillingPurchaseRequest request) {
        this.control = control;
        this.request = request;
    }

    @Override
    public void onRequestResponded(ResponseCode responseCode) {
        // A null request belongs to an ignored purchase; any non-OK result leaves the request
        // unchanged.
        if(ResponseCode.RESULT_OK == responseCode && request != null) {
            request.setState(PurchaseRequest.State.Finished);
            control.purchaseRequests.remove(request.getRequestId());
        }
    }

}
