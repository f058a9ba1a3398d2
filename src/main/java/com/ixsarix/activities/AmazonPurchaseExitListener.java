/*
 * Closes the purchase activity with finishSelf(true) on any click; the dialog and which-button
 * arguments are never read.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class AmazonPurchaseExitListener implements
        DialogInterface.OnClickListener {
    final AmazonPurchaseActivity activity;

    AmazonPurchaseExitListener(AmazonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        activity.finishSelf(true);
    }
}
