package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class SummaryDialogDismissListener implements DialogInterface.OnDismissListener {

    final VsmSummary summary;

    SummaryDialogDismissListener(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // removeDialog drops the managed dialog, so the next showDialog(1) builds a fresh one.
        this.summary.removeDialog(1);
        // The switches' fragment came with the dialog's layout and goes with it: left behind, it
        // makes the next inflation of that layout fail as a duplicate.
        FragmentManager manager = this.summary.getFragmentManager();
        Fragment switches = (manager != null) ? manager.findFragmentByTag("vsmAutoScanPref") : null;
        if (switches != null) {
            manager.beginTransaction().remove(switches).commitAllowingStateLoss();
        }
    }
}
