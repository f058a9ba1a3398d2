/*
 * Dialog button handler that clears the static pending dialog id on SubscriptionKeyActivity once
 * the error message is acknowledged.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class SubscriptionErrorListener implements DialogInterface.OnClickListener
{
    final SubscriptionDialogUpdater updater;
    SubscriptionErrorListener(final SubscriptionDialogUpdater updater)
    {
        this.updater = updater;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        SubscriptionKeyActivity.dialogId = null;
    }
}
