/*
 * Runnable that logs a text message, then shows it as a toast on the activation activity's inner
 * activity using the stored duration.
 */
package com.zenrivio.activation;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;

class ToastRunnable implements Runnable {

    final ActivationActivity activity;
    final String message;
    final int duration;

    ToastRunnable(ActivationActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        Tracer.d("ActivationActivity", "showing text " + message);
        ToastUtils.makeText(activity.activity,
                message, duration).show();
    }
}
