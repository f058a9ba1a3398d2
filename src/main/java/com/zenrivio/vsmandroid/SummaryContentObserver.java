/*
 * Content observer that on each change recomputes the summary status on the thread delivering the
 * change, then posts statusTask to the UI thread; it does nothing once the summary has no
 * activity.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

class SummaryContentObserver extends ContentObserver {

    final VsmSummary summary;

    SummaryContentObserver(VsmSummary summary, Handler handler) {
        super(handler);
        this.summary = summary;
    }

    @Override
    public void onChange(boolean selfChange) {
        Activity activity = this.summary.getActivity();
        if (activity != null) {
            this.summary.refreshStatus(activity);
            activity.runOnUiThread(this.summary.statusTask);
        }
    }
}
