/*
 * Dialog button handler that sends an SMS whose text and destination number both come from
 * configuration, then calls setPreload on the activation manager.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.network.SMSManager;

class SendPreloadSmsListener implements DialogInterface.OnClickListener {

    final ActivationActivity activity;

    SendPreloadSmsListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // The arguments go in this order: text first, then number, then the application context.
        SMSManager.sendSMS(activity.configManager
                .getStringConfig(ConfigManager.Configuration.PRELOAD_TEXT),
                activity.configManager
                        .getStringConfig(ConfigManager.Configuration.PRELOAD_NUM), activity
                        .getApplicationContext(), false);
        activity.activationManager.setPreload();
    }

}
