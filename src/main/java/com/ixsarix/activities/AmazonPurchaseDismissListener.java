/*
 * Ends the purchase activity when its own current dialog is dismissed, passing on a finish flag
 * fixed at construction.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.zenrivio.debug.Tracer;

class AmazonPurchaseDismissListener implements OnDismissListener {
    final AmazonPurchaseActivity activity;
    final boolean finishSelf;

    AmazonPurchaseDismissListener(AmazonPurchaseActivity activity,
                                  boolean finishSelf) {
        this.activity = activity;
        this.finishSelf = finishSelf;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If a different dialog is dismissed, or the activity's dialog type is 3, the activity
        // keeps running.
        if (dialog == activity.dialog && 3 != activity.dialogType) {
            Tracer.d("AmazonPurchaseActivity", "killing current activity" + finishSelf);
            activity.finishSelf(finishSelf);
        }

    }
}
