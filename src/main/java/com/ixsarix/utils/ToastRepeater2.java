/*
 * Background thread that keeps re-showing one toast until a given duration has elapsed.
 */
package com.ixsarix.utils;

import android.widget.Toast;

final class ToastRepeater2 extends Thread {

    final int durationMillis;
    final Toast toast;

    ToastRepeater2(final int durationMillis, Toast t) {
        this.durationMillis = durationMillis;
        toast = t;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Elapsed time is checked before each show, so 5000 ms shows at 0, 1850 and 3700 ms and
        // stops at 5550 ms; zero shows nothing.
        while (System.currentTimeMillis() - start < durationMillis) {
            toast.show();
            try {
                Thread.sleep(1850L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
