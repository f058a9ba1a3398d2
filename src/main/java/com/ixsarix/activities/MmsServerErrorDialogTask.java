/*
 * When run, flags a pending server response on the policy manager and afterwards opens the MMS
 * server error dialog for the host's command.
 */
package com.ixsarix.activities;

class MmsServerErrorDialogTask implements Runnable {
    final AmazonCommandListener host; //NOPMD

    MmsServerErrorDialogTask(AmazonCommandListener owner) {
        host = owner;
    }

    public void run() {
        host.activity.policyManager.setPendingResponseFromServer(true);
        host.activity.showMMSServerErrorDialog(host.command);
    }
}
