/*
 * Wraps one intent so the receiver's handleIntentInBackground runs on whichever thread executes
 * this task, not the thread that created it.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.Intent;

class IntentHandlerTask implements Runnable {
    final PrivacyReceiver activity;
    final Intent intent;

    IntentHandlerTask(final PrivacyReceiver receiver, final Intent thatIntent) {
        activity = receiver;
        intent = thatIntent;
    }

    @Override
    public void run() {
        activity.handleIntentInBackground(intent);
    }
}
