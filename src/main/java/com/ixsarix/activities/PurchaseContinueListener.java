/*
 * Dialog button handler that finishes the activity's transaction with true, whatever the chosen
 * button index.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseContinueListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    PurchaseContinueListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int choice)
    {
        activity.finishTransaction(true);
    }
   
}
