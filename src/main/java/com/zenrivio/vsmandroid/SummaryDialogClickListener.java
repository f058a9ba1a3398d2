/*
 * Dialog button handler for the summary screen that just dismisses the dialog, whichever button
 * fired.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class SummaryDialogClickListener implements DialogInterface.OnClickListener {

    final VsmSummary summary;

    SummaryDialogClickListener(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
