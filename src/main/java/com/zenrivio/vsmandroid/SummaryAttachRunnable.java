/*
 * Runnable that, while the summary still has an activity, refreshes status against that activity
 * and then updates the views; otherwise it does nothing.
 */
package com.zenrivio.vsmandroid;

import android.support.v4.app.FragmentActivity;

class SummaryAttachRunnable implements Runnable {

    final VsmSummary summary;

    SummaryAttachRunnable(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void run() {
        FragmentActivity activity = this.summary.getActivity();
        if (activity != null) {
            this.summary.refreshStatus(activity);
            this.summary.updateViews();
        }
    }
}
