package com.ixsarix.activities;

import android.content.DialogInterface;

/**
 * This class holds the dialog behavior for exit purchase dialogs.
 */
class AmazonPurchaseExitThirdListener implements
        DialogInterface.OnClickListener {
    final AmazonPurchaseActivity activity;

    AmazonPurchaseExitThirdListener(AmazonPurchaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The pressed button is ignored; this always calls finishSelf(true) on the purchase activity.
     */
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finishSelf(true);
    }
}
