/*
 * OK handler for the payment check error message; clicking OK finishes the payment activity
 * through its static instance.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PaymentErrorOkListener implements DialogInterface.OnClickListener {
    final PaymentStatusRunnable parent;

    PaymentErrorOkListener(PaymentStatusRunnable _parent) {
        this.parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EbizPaymentActivity.ebizActivity.finish();
    }
}
