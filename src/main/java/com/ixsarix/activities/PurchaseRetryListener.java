/*
 * Dialog button handler that calls the activity's finishTransaction with true, for any button.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseRetryListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    
    PurchaseRetryListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int choice)
    {
        activity.finishTransaction(true);
    }
 
}
