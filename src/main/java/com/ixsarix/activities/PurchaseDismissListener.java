/*
 * When a dialog is dismissed, finishes the transaction with the stored reopen flag, but only if
 * that dialog is still the activity's current one. Dismissals of replaced dialogs are ignored.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class PurchaseDismissListener implements DialogInterface.OnDismissListener
{
    final PurchaseActivity activity;
    final boolean reopen;
    
    PurchaseDismissListener(final PurchaseActivity activity, final boolean reopen)
    {
        this.activity = activity;
        this.reopen = reopen;
    }
    
    public void onDismiss(final DialogInterface dialog)
    {
        if ( dialog == activity.dialog )
        {
            activity.finishTransaction(reopen);
        }         
    }
}
