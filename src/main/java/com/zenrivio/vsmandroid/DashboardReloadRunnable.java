/*
 * Runnable that makes the dashboard recompute what it shows by calling refreshVisibility when run.
 */
package com.zenrivio.vsmandroid;

class DashboardReloadRunnable implements Runnable {

    final VsmDashboard dashboard;

    DashboardReloadRunnable(VsmDashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void run() {
        this.dashboard.refreshVisibility();
    }
}
