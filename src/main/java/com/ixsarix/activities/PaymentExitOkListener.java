/*
 * OK handler for the exit message that PaymentExitRunnable shows: it logs that runnable's message,
 * then finishes the payment activity through its static instance.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.ixsarix.utils.DebugUtils;

class PaymentExitOkListener implements DialogInterface.OnClickListener {
    final PaymentExitRunnable parent;

    PaymentExitOkListener(PaymentExitRunnable _parent) {
        this.parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DebugUtils.DebugLog("EbizPaymentActivity", "EbizExitPayment "
                + parent.message);
        EbizPaymentActivity.ebizActivity.finish();
    }
}
