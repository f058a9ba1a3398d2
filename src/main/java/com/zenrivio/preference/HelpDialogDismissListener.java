/*
 * Handler for the help dialog's Close button set in HelpPreferenceCategory.showDialog; any click,
 * whatever the button index, dismisses the dialog.
 */
package com.zenrivio.preference;

import android.content.DialogInterface;

class HelpDialogDismissListener implements DialogInterface.OnClickListener {
    final HelpPreferenceCategory category;
    
    HelpDialogDismissListener(HelpPreferenceCategory category) {
        this.category = category;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
