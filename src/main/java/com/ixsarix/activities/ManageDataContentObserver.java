/*
 * Content observer that, on any change, queues the activity's refresh runnable on the UI thread,
 * because the callback runs on the handler given at construction.
 */
package com.ixsarix.activities;

import android.database.ContentObserver;
import android.os.Handler;

class ManageDataContentObserver extends ContentObserver {
    final ManageDataMenuActivity activity;

    ManageDataContentObserver(ManageDataMenuActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.runOnUiThread(activity.refreshRunnable);
    }
}
