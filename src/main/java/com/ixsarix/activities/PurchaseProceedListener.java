/*
 * Dialog button handler that calls finishTransaction with true on the activity, regardless of the
 * button index.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseProceedListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    PurchaseProceedListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int choice)
    {        
        activity.finishTransaction(true);
    }
 
}
