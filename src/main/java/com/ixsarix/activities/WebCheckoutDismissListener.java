/*
 * When the dialog is dismissed, finishes the checkout activity, unless its destroyed flag shows it
 * has already been torn down.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class WebCheckoutDismissListener implements DialogInterface.OnDismissListener{
    final WebCheckoutActivity activity;

    WebCheckoutDismissListener(WebCheckoutActivity owner) {
        activity = owner;
    }
    
    public void onDismiss(DialogInterface dialog) {
        if (!activity.destroyed) {
            activity.finish();
        }
    }
}
