/*
 * Carries a synchronize operation's result back to the thread that created this observer, then
 * hands it to SynchronizeResultRunnable.
 */
package com.zenrivio.purchase.google;

import android.os.Handler;

import com.zenrivio.purchase.google.BillingSecurity.VerifiedPurchase;

class SynchronizeResponseObserver implements BillingSynchronizeOpreation.Observer {
    final BillingControl control;
    final BillingPurchaseRequest request;
    final VerifiedPurchase purchase;
    private Handler handler;

    SynchronizeResponseObserver(BillingControl control, BillingPurchaseRequest request,
            VerifiedPurchase purchase) {
        this.control = control;
        this.request = request;
        this.purchase = purchase;
        // Created inside synchronizePurchase, so the Handler binds to the caller's looper; a
        // thread without a looper makes construction throw.
        handler = new Handler();
    }

    @Override
    public void onResponded(BillingSynchronizeOpreation operation, boolean result) {
        // Posting lets the operation report from any thread while BillingControl's collections
        // change only on that looper.
        handler.post(new SynchronizeResultRunnable(this, result, operation)); 
    }

}
