/*
 * Dialog click listener that ends the purchase activity through finishSelf(true), ignoring both
 * the dialog and the button index it gets.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class AmazonPurchaseExitFourthListener implements
        DialogInterface.OnClickListener {
    final AmazonPurchaseActivity activity;

    AmazonPurchaseExitFourthListener(AmazonPurchaseActivity owner) {
        activity = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        activity.finishSelf(true);
    }
}
