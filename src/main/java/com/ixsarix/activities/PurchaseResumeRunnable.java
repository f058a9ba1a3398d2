/*
 * When run, clears the activity's handler and marks it active. If pendingFinish is set, it then
 * calls onPurchased.
 */
package com.ixsarix.activities;

class PurchaseResumeRunnable implements Runnable
{
    final PurchaseActivity activity;
    PurchaseResumeRunnable(final PurchaseActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handler = null;  
        activity.isActive = true;
     
        if ( activity.pendingFinish )
        {
            activity.onPurchased();
        }
    }
}
