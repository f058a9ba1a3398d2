/*
 * Dialog button handler that calls the activity's finishTransaction with true and ignores which
 * button was pressed.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseConfirmListener implements DialogInterface.OnClickListener
{
    final PurchaseActivity activity;
    PurchaseConfirmListener(final PurchaseActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int choice)
    {
        activity.finishTransaction(true);
    }
}
