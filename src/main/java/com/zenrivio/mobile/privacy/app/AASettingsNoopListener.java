/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog and
 * changes no setting.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class AASettingsNoopListener implements DialogInterface.OnClickListener {
    final AASettingsFragment fragment;

    AASettingsNoopListener(AASettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // No op
    }
}
