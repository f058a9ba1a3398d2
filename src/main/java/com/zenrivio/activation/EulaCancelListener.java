/*
 * When the EULA dialog is cancelled, for example with the back key, the owning activity is closed
 * through Eula.closeActivity.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.content.DialogInterface;

final class EulaCancelListener implements DialogInterface.OnCancelListener
{
    final Activity activity;
    
    EulaCancelListener(Activity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        Eula.closeActivity(activity);
    }
}
