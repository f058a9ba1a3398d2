/*
 * Task posted to the UI thread that shows the no-internet dialog, using the id that onCreateDialog
 * maps to that message.
 */
package com.ixsarix.c2dm;

class ShowNoInternetDialogTask implements Runnable {
    final C2DMRegistrationActivity activity;

    ShowNoInternetDialogTask(final C2DMRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDialog(activity.noInternetDialogId);
    }

}
