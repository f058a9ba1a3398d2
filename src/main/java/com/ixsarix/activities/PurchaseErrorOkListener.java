/*
 * OK handler for the purchase error dialog: it clears the stored error dialog reference, stops the
 * web view loading, then finishes the payment activity.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseErrorOkListener implements DialogInterface.OnClickListener {
    final PurchaseErrorRunnable parent;

    PurchaseErrorOkListener(PurchaseErrorRunnable _parent) {
        this.parent = _parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EbizPaymentActivity.errDialog = null;
        EbizPaymentActivity.webView.stopLoading();
        EbizPaymentActivity.ebizActivity.finish();
    }
}
