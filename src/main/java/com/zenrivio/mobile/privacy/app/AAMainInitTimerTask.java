/*
 * Timer task that fires on the timer's own thread and hands the real work to the UI thread by
 * posting an AAMainTimeoutRunnable through the fragment's activity.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Activity;

import java.util.TimerTask;

class AAMainInitTimerTask extends TimerTask {
    final AAMainEntryFragment fragment;

    AAMainInitTimerTask(AAMainEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();

        // getActivity returns null once the fragment is detached, and then nothing is posted.
        if (activity != null) {
            activity.runOnUiThread(new AAMainTimeoutRunnable(this));
        }
    }
}
