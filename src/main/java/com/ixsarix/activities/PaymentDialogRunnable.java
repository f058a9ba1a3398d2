/*
 * Dialog switch for the payment screen that does nothing unless the activity is active. Id 11
 * shows dialog 1; id 13 replaces dialog 1 with dialog 3; any other id replaces dialog 1 with
 * dialog 2.
 */
package com.ixsarix.activities;

class PaymentDialogRunnable implements Runnable {
    final PaymentActivity activity;
    final int dialogId;

    PaymentDialogRunnable(PaymentActivity activity,
                          int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        if (activity.active) {
            if (11 == dialogId) {
                activity.showDialog(1);
            } else {
                activity.removeDialog(1);
                activity.showDialog((13 == dialogId) ? 3 : 2);
            }
        }
    }
}
