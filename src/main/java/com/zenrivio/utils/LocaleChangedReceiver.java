/*
 * Posts a shared LocaleChangeRunnable to BackgroundWorker's handler on each broadcast, so the
 * refresh runs on that handler's thread rather than inside onReceive.
 */
package com.zenrivio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.concurrent.BackgroundWorker;

public class LocaleChangedReceiver extends BroadcastReceiver {
    /**
     * The same Runnable instance is posted for every broadcast.
     */
    private static final Runnable refreshTask = new LocaleChangeRunnable();
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundWorker.getHandler().post(refreshTask);
    }
}
