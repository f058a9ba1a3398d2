/*
 * View click listener that finishes the reminder activity whenever any view it is attached to is
 * clicked.
 */
package com.ixsarix.activities;

import android.view.View;

class AppsReminderCloseListener implements View.OnClickListener {
    final AppsReminderActivity activity; //NOPMD
    AppsReminderCloseListener(AppsReminderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
