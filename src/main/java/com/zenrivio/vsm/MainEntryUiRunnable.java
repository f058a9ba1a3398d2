package com.zenrivio.vsm;

import android.app.Activity;

/**
 * Does nothing once the fragment is detached. Otherwise it runs access$1000 on the calling thread,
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
            VSMMainEntryFragment.access$1000(this.fragment, activity);
            activity.runOnUiThread(this.fragment.uiRefresh);
        }
        return;
    }
}
