/*
 * Closes the cleanup progress dialog if it is showing. Then, while the activity context exists and
 * is not finishing, it shows the CLEARED_DATA dialog with the final argument true.
 */
package com.ixsarix.activities;

import com.ixsarix.utils.Constants;

class ManageSpaceDismissRunnable implements Runnable {
    final ManageSpaceActivity activity;

    ManageSpaceDismissRunnable(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.activityContext != null && !activity.activityContext.isFinishing()) {
            activity.showDialog(activity.activityContext, Constants.DialogID.CLEARED_DATA, true);
        }
    }
}
