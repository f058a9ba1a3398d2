/*
 * Dialog button handler that clears the static pending dialog id on SubscriptionKeyActivity, so a
 * later case-14 update shows nothing.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class SubscriptionDismissListener implements DialogInterface.OnClickListener
{
    final SubscriptionKeyActivity activity;
    SubscriptionDismissListener(final SubscriptionKeyActivity activity)
    {
        this.activity = activity;
    }
  
    public void onClick(DialogInterface dialog, int which)
    {
        SubscriptionKeyActivity.dialogId = null;
    }
}
