/*
 * Runnable that applies a search state change to the upload media screen: action 1 shows a
 * searching progress dialog, action 2 loads the current media id list and refreshes the list and
 * content.
 */
package com.ixsarix.activities;

import android.app.ProgressDialog;

import com.zenrivio.resources.R;

class SearchStateUpdater implements Runnable {
    final UploadMediaMenuActivity activity;
    final int action;

    SearchStateUpdater(UploadMediaMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public void run() {
        // Any dialog still showing is dismissed first, so a new one never stacks on an old one and
        // a finished search closes it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Any other action value only dismisses the dialog.
        switch (action) {
            // search started
            case 1:
                activity.progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.ws_searching_title),
                        activity.getString(R.string.ws_searching_text));
                break;
            // search finished
            case 2:
                activity.mediaIds = activity.uploadManager.getCurrentList();
                activity.refreshList();
                activity.onContentChanged();
                break;
        }
    }
}
