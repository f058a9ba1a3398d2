/*
 * Thread that, when started, builds the upload manager's new-files list on its own thread.
 */
package com.ixsarix.activities;

class NewFilesListLoader extends Thread {
    final UploadMediaMenuActivity activity; //NOPMD

    NewFilesListLoader(UploadMediaMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadManager.initNewFilesList();
    }
}
