/*
 * Dialog button handler that calls the activity's startTransaction with false, whichever button
 * was chosen.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseCancelListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    PurchaseCancelListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int choice)
    {
        activity.startTransaction(false);
    }
 
}
