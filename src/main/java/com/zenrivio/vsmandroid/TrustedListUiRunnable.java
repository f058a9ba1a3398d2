/*
 * Runnable that posts the trusted list's statusTask to the UI thread, and skips it when the list
 * has no activity.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;

class TrustedListUiRunnable implements Runnable {

    final VsmTrustedList list;

    TrustedListUiRunnable(VsmTrustedList list) {
        this.list = list;
    }

    @Override
    public void run() {
        Activity activity = this.list.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this.list.statusTask);
        }
    }
}
