/*
 * Dialog button handler that finishes the activity's transaction with true; the button choice is
 * not read.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseRestartListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    PurchaseRestartListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int choice)
    {
        activity.finishTransaction(true);
    }
   
}
