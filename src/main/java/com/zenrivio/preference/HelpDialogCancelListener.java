/*
 * Cancel handler attached to the help dialog by HelpPreferenceCategory.showDialog; when the dialog
 * is cancelled it explicitly dismisses it.
 */
package com.zenrivio.preference;

import android.content.DialogInterface;

class HelpDialogCancelListener implements DialogInterface.OnCancelListener {
    
    final HelpPreferenceCategory category;
    
    HelpDialogCancelListener(HelpPreferenceCategory category) {
        this.category = category;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
