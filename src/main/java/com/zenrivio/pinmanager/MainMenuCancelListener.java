/*
 * Negative-button handler for the main menu forgot-PIN dialog; it takes no action of its own.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;

class MainMenuCancelListener implements DialogInterface.OnClickListener {
    final MainMenuPinActivity activity;
    MainMenuCancelListener(MainMenuPinActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
