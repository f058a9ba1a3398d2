/*
 * Runnable that first marks a server response as pending in the policy manager, then shows the MMS
 * server error dialog for the listener's command.
 */
package com.ixsarix.activities;

class MmsServerErrorDialogRunnable implements Runnable {
    final AmazonCommandListener host; //NOPMD

    MmsServerErrorDialogRunnable(AmazonCommandListener source) {
        host = source;
    }

    public void run() {
        host.activity.policyManager.setPendingResponseFromServer(true);
        host.activity.showMMSServerErrorDialog(host.command);
    }
}
