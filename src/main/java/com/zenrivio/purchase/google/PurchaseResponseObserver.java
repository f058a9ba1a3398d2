/*
 * Handles the service's reply to a purchase request. A non-OK code finishes the request with its
 * mapped result and unregisters it. RESULT_OK only marks it Authorized and leaves it registered
 * for onPurchaseChanged.
 */
package com.zenrivio.purchase.google;

import com.zenrivio.purchase.PurchaseRequest;
import com.zenrivio.purchase.google.BillingConsts.ResponseCode;

class PurchaseResponseObserver implements BillingRequests.ResponseObserver {
    final BillingControl control;
    final BillingPurchaseRequest request;

    PurchaseResponseObserver(BillingControl control, BillingPurchaseRequest request) {
        this.control = control;
        this.request = request;
    }

    @Override
    public void onRequestResponded(ResponseCode responseCode) {
        if(ResponseCode.RESULT_OK != responseCode) {
            // For example, RESULT_USER_CANCELED stores result 1 and RESULT_ITEM_UNAVAILABLE stores
            // 4.
            request.setResult(control.mapResponseCode(responseCode));
            request.setState(PurchaseRequest.State.Finished);
            control.purchaseRequests.remove(request.getRequestId());
        } else {
            request.setState(PurchaseRequest.State.Authorized);
        }
    }
}
