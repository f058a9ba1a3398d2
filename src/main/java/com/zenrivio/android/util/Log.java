/*
 * Wraps android.util.Log so that every message goes under the tag "SiteAdvisor". Each message is
 * prefixed with the calling code location and the thread name. Every level has a plain form and a
 * Throwable form.
 */
package com.zenrivio.android.util;

public class Log {

	/**
	 * Scans the stack from the top for the first frame in a com.zenrivio.android. class whose name
	 * does not end in ".Log", which skips this wrapper. That frame's text gives class, method,
	 * file and line. With no match, only the quoted thread name remains, for example "'main': ".
	 */
	private static String getCallerPrefix() {
		String prefix = "";
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		if (stackTraceElements != null) {
			for (int i = 0; i < stackTraceElements.length; i++) {
				String className = stackTraceElements[i].getClassName();
				if (className.startsWith("com.zenrivio.android.") && !className.endsWith(".Log")) {
					prefix = stackTraceElements[i] + ": ";
					break;
				}
			}
		}
		return prefix + "'" + Thread.currentThread().getName() + "': ";
	}

	public static int d(String msg) {
		return android.util.Log.d("SiteAdvisor", getCallerPrefix() + msg);
	}

	public static int d(String msg, Throwable tr) {
		return android.util.Log.d("SiteAdvisor", getCallerPrefix() + msg, tr);
	}

	public static int e(String msg) {
		return android.util.Log.e("SiteAdvisor", getCallerPrefix() + msg);
	}

	public static int e(String msg, Throwable tr) {
		return android.util.Log.e("SiteAdvisor", getCallerPrefix() + msg, tr);
	}

	public static int i(String msg) {
		return android.util.Log.i("SiteAdvisor", getCallerPrefix() + msg);
	}

	public static int i(String msg, Throwable tr) {
		return android.util.Log.i("SiteAdvisor", getCallerPrefix() + msg, tr);
	}

	public static int v(String msg) {
		return android.util.Log.v("SiteAdvisor", getCallerPrefix() + msg);
	}

	public static int v(String msg, Throwable tr) {
		return android.util.Log.v("SiteAdvisor", getCallerPrefix() + msg, tr);
	}

	public static int w(String msg) {
		return android.util.Log.w("SiteAdvisor", getCallerPrefix() + msg);
	}

	public static int w(String msg, Throwable tr) {
		return android.util.Log.w("SiteAdvisor", getCallerPrefix() + msg, tr);
	}

}
