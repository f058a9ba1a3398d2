/*
 * Handles the payment success dialog's button. It shows the welcome screen when the activity's
 * fromActivity flag is set, and otherwise resets and finishes the activity.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class SubscriptionSuccessListener implements  DialogInterface.OnClickListener
{
    final SubscriptionDialogUpdater updater; 
    SubscriptionSuccessListener(final SubscriptionDialogUpdater updater)
    {
        this.updater = updater;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        if ( updater.activity.fromActivity )
        {
            // Go to the welcome screen
            updater.activity.showWelcomeActivity();
        }
        else
        {
            updater.activity.resetAndFinish();
        }
    }
}
