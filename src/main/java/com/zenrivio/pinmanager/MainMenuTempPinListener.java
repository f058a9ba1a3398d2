/*
 * Dialog button handler that calls PINUtils to generate and send a temporary PIN, with the menu's
 * host activity and null as the second argument.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;

import com.zenrivio.utils.PINUtils;

class MainMenuTempPinListener implements DialogInterface.OnClickListener {

    final MainMenuPinActivity activity;

    MainMenuTempPinListener(MainMenuPinActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        PINUtils.generateAndSendTempPIN(activity.hostActivity, null);
    }
}
