/*
 * Cancel handler for the payment wait dialog: it logs the cancel and finishes the payment activity
 * through its static instance, not through the activity passed in.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.ixsarix.utils.DebugUtils;

class PaymentCancelListener implements DialogInterface.OnCancelListener {
    PaymentCancelListener(EbizPaymentActivity ebizPaymentActivity) {
        this.activity = ebizPaymentActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DebugUtils.DebugLog("EbizPaymentActivity", "cancel wait dialog, closing webview");
        EbizPaymentActivity.ebizActivity.finish();
    }

    final EbizPaymentActivity activity;
}
