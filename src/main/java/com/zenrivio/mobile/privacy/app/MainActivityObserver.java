/*
 * On each change notification, after the base onChange, calls MainActivity.refreshContent on the
 * thread of the handler passed in; selfChange does not affect the outcome.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

/***
 * Class to observe changes and refresh the main activity.
 *
 */
class MainActivityObserver extends ContentObserver {
    final MainActivity activity;

    public MainActivityObserver(final MainActivity mainActivity,
        final Handler handler) {
        super(handler);
        activity = mainActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.refreshContent();
    }
}
