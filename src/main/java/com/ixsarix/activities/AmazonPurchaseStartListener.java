/*
 * Dialog click listener that starts the purchase transaction on the owning activity with false,
 * whichever dialog button was clicked.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class AmazonPurchaseStartListener implements
        DialogInterface.OnClickListener {
    
    final AmazonPurchaseActivity activity;

    AmazonPurchaseStartListener(AmazonPurchaseActivity owner) {
        activity = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        activity.startTransaction(false);
    }
}
