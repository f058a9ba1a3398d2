/*
 * Stand-in for the broadcast receiver of Google's C2DM push client library, which can't be had
 * here.
 */
package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's broadcasts and passes them to the app's push service.
 */
public class C2DMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        C2DMBaseReceiver.runIntentInService(context, intent);
        setResult(-1 /* Activity.RESULT_OK */, null, null);
    }
}
