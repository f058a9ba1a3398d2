/*
 * Runnable, callable from any thread, that posts the dashboard's uiUpdateTask to the UI thread and
 * skips it when the dashboard has no activity.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;

class DashboardUiRunnable implements Runnable {

    final VsmDashboard dashboard;

    DashboardUiRunnable(VsmDashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void run() {
        Activity activity = dashboard.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this.dashboard.uiUpdateTask);
        }
    }
}
