/*
 * OK handler for the update result message; it finishes the payment activity through its static
 * instance, whether the success or the error dialog was shown.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PaymentUpdateOkListener implements DialogInterface.OnClickListener {

    final PaymentStatusRunnable parent;

    PaymentUpdateOkListener(PaymentStatusRunnable _parent) {
        this.parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EbizPaymentActivity.ebizActivity.finish();
    }
}
