/*
 * Clears the purchase activity's handler, marks it as able to finish, then opens the main activity
 * only when mGoToMainActivity is set.
 */
package com.ixsarix.activities;

class AmazonPurchaseCompletionTask implements Runnable {
    final AmazonPurchaseActivity activity;

    AmazonPurchaseCompletionTask(AmazonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.handler = null;
        activity.mCanFinishActivity = true;
        if (activity.mGoToMainActivity) {
            activity.gotoMainActivity();
        }
    }
}
