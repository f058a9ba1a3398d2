/*
 * Holds one static Handler bound to the main looper. It forwards post, delayed post and callback
 * removal to that Handler, so any thread can queue work onto the UI thread.
 */
package com.zenrivio.concurrent;

import android.os.Handler;
import android.os.Looper;

public class UIThreadHandler {
    private final static Handler handler = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return handler;
    }
    
    public static boolean post(Runnable r) {
    	return handler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
    	return handler.postDelayed(r, delayMillis);
    }
    
    public static void removeCallbacks(Runnable r) {
    	handler.removeCallbacks(r);
    }
}
