package com.zenrivio.vsm;

import android.app.Activity;

/**
 * Does nothing once the fragment is detached. Otherwise it runs loadInfectionSummary on the calling thread,
 * then posts uiRefresh to the UI thread.
 */
class MainEntryUiRunnable implements Runnable {

    final VSMMainEntryFragment fragment;
    MainEntryUiRunnable(VSMMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            this.fragment.loadInfectionSummary(activity);
            activity.runOnUiThread(this.fragment.uiRefresh);
        }
        return;
    }
}
