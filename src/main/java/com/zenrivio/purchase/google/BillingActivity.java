/*
 * Short-lived activity that launches the pending intent passed under the PURCHASE_INTENT extra,
 * then closes itself.
 */
package com.zenrivio.purchase.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.ixsarix.utils.DebugUtils;

public class BillingActivity extends Activity {
    private void launchPendingIntent(PendingIntent pi) {
        try {
            // An empty fill-in Intent and zero flag masks send the pending intent as it was built.
            startIntentSender(pi.getIntentSender(), new Intent(), 0, 0, 0);
        } catch(IntentSender.SendIntentException ex) {
            DebugUtils.ErrorLog("BillingActivity", "startIntentSender", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PendingIntent pi = getIntent().getParcelableExtra("PURCHASE_INTENT");

        if(pi != null) launchPendingIntent(pi);

        // Called whether the extra was missing or the launch failed, so the activity always closes
        // in onCreate.
        finish();
    }
}
