/*
 * Forwards every billing broadcast to the handler singleton, which processes it on the handler's
 * thread.
 */
package com.zenrivio.purchase.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        BillingIOHandler.getInstance(context).handleBroadcast(intent);
    }
}
