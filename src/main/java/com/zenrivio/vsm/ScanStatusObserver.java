package com.zenrivio.vsm;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * On any content change it calls refreshSettings and then posts uiRefresh to the UI thread. It is
 * skipped while the fragment is detached.
 */
class ScanStatusObserver extends ContentObserver {
    final VSMMainEntryFragment fragment;

    ScanStatusObserver(VSMMainEntryFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            this.fragment.refreshSettings(activity);
            activity.runOnUiThread(this.fragment.uiRefresh);
        }
    }
}
