package com.zenrivio.android.salive;

import com.zenrivio.wp.sdk.ILogger;

/**
 * Simple wrapper to the Android Log class, including package and method names
 * for most logging calls.
 */
public class Log implements ILogger {
    /**
     * Walks the current stack and takes the first frame whose class is under com.zenrivio.android.
     * and not named ".Log", so the tag names the caller rather than this wrapper. If no frame
     * matches, only the quoted thread name is prefixed.
     */
    private static String buildTag() {
        StackTraceElement[] methodTraces = Thread.currentThread().getStackTrace();
        String classTrace = "";

        if (methodTraces != null) {
            for (int i = 0; i < methodTraces.length; i++) {
                String className = methodTraces[i].getClassName();

                // The ".Log" suffix test skips this wrapper's own frames, and the package prefix
                // skips Thread and VM frames.
                if (className.startsWith("com.zenrivio.android.") && !className.endsWith(".Log")) {
                    classTrace = methodTraces[i] + ": ";
                    break;
                }
            }
        }
        return (classTrace + "'" + Thread.currentThread().getName() + "': ");
    }

    public static int d(String log) {
        return android.util.Log.d("SALiveSDK", buildTag() + log);
    }

    public static int d(String log, Throwable tr) {
        return android.util.Log.d("SALiveSDK", buildTag() + log, tr);
    }

    public static int e(String log) {
        return android.util.Log.e("SALiveSDK", buildTag() + log);
    }

    public static int e(String log, Throwable tr) {
        return android.util.Log.e("SALiveSDK", buildTag() + log, tr);
    }

    public static int i(String log) {
        return android.util.Log.i("SALiveSDK", buildTag() + log);
    }

    public static int i(String log, Throwable tr) {
        return android.util.Log.i("SALiveSDK", buildTag() + log, tr);
    }

    public static int v(String log) {
        return android.util.Log.v("SALiveSDK", buildTag() + log);
    }

    public static int v(String log, Throwable tr) {
        return android.util.Log.v("SALiveSDK", buildTag() + log, tr);
    }

    public static int w(String log) {
        return android.util.Log.w("SALiveSDK", buildTag() + log);
    }

    public static int w(String log, Throwable tr) {
        return android.util.Log.w("SALiveSDK", buildTag() + log, tr);
    }

    /**
     * Messages arriving through ILogger are always logged at debug level.
     */
    @Override
    public void log(String message) {
        Log.d(message);
    }
}
