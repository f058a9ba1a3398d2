package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class SummaryDialogDismissListener implements DialogInterface.OnDismissListener {

    final VsmSummary summary;

    SummaryDialogDismissListener(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // removeDialog drops the managed dialog, so the next showDialog(1) builds a fresh one.
        this.summary.removeDialog(1);
    }
}
