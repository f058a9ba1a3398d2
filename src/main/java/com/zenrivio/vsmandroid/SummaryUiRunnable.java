/*
 * Runnable that posts the summary's statusTask to the UI thread, and skips it when the summary has
 * no activity.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;

class SummaryUiRunnable implements Runnable {

    final VsmSummary summary;

    SummaryUiRunnable(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void run() {
        Activity activity = this.summary.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this.summary.statusTask);
        }
    }
}
