/*
 * Applies one synchronize result to its request. A failure within the retry allowance leaves it
 * Authorized so a later notification can synchronize again. Otherwise the request gets its
 * purchase type, becomes Synchronized and its notification is confirmed.
 */
package com.zenrivio.purchase.google;

import com.zenrivio.purchase.PurchaseRequest;

class SynchronizeResultRunnable implements Runnable {
    final SynchronizeResponseObserver owner;
    final boolean succeeded;
    final BillingSynchronizeOpreation operation;

    SynchronizeResultRunnable(SynchronizeResponseObserver owner, boolean succeeded,
            BillingSynchronizeOpreation operation) {
        this.owner = owner;
        this.succeeded = succeeded;
        this.operation = operation;
    }

    @Override
    public void run() {
        // With limit 2, failures numbered 1 through 3 give count-1 of 0, 1 and 2, so the request
        // stays Authorized with result 6; the fourth gives 3, which exceeds the limit and ends the
        // request; with a limit of zero or below the counter is never incremented.
        if(!succeeded
                        && (owner.control.syncRetryLimit <= 0 || owner.control.syncRetryLimit >= owner.request
                                        .increateErrorCount() - 1)) {
            owner.request.setResult(6);
            owner.request.setState(PurchaseRequest.State.Authorized);
        } else {
            owner.request.setType(owner.control.convertPurchaseState(owner.purchase.purchaseState));
            owner.request.setState(PurchaseRequest.State.Synchronized);
            // Result 3 marks a request that failed too often; it is still recorded as processed
            // and its notification confirmed.
            owner.request.setResult(succeeded ? 0 : 3);
            owner.control.processedPurchases.add(owner.purchase.orderId + "."
                            + owner.purchase.purchaseState);
            owner.control.confirmNotification(owner.purchase.notificationId, owner.request);
        }
        // Removed in both branches, so the list holds only operations still running.
        owner.control.synchronizeOperations.remove(operation);
    }
}
