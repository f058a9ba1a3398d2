/*
 * Dialog button listener that dismisses whichever dialog it is attached to, whatever button fired.
 */
package com.zenrivio.activation.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
