/*
 * Runnable that uninstalls the package named by the scheme-specific part of the activity intent's
 * data URI: it tries AppManager first and finishes with result 0 on success, otherwise falls back
 * to startDeleteIntent.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.utils.AppManager;

class DeletePackageRunnable implements Runnable {

    final DeletePackageActivity activity;

    DeletePackageRunnable(DeletePackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String packageNameToBeDeleted = this.activity.getIntent().getData().getSchemeSpecificPart();

        AppManager am = AppManager.getInstance(this.activity);
        if (am.deletePackage(packageNameToBeDeleted)) {
            this.activity.finishWithResult(0);
        } else {
            this.activity.startDeleteIntent();
        }
    }
}
