/*
 * Wraps the activity's refreshView in a Runnable so it can be posted to the UI thread.
 */
package com.ixsarix.activities;

class ManageDataRefreshRunnable implements Runnable {
    final ManageDataMenuActivity activity;

    ManageDataRefreshRunnable(ManageDataMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
