/*
 * On each change notification, reads the untrusted app count from PrivacyAppDB once and passes
 * that same value to updateUnTrustedCount and refreshUnTrustedViews, so the stored count and the
 * views agree. The query runs on the thread of the handler given at construction.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

/**
 * Observes changes to update the untrusted app count in the interface.
 * 
 *
 */
class UnTrustedCountObserver extends ContentObserver {
    final MainActivity activity;
    

    public UnTrustedCountObserver(final MainActivity mainActivity,
        final Handler handler) {
        super(handler);
        activity = mainActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final int count = PrivacyAppDB
                .getUnTrustedAppCount(activity);
        activity.updateUnTrustedCount(count);
        activity.refreshUnTrustedViews(count);
    }
}
