package com.zenrivio.analytics.google;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Google Analytics EasyTracker the app reports screens and events to. Nothing
 * is collected or sent: every call does nothing.
 */
public class EasyTracker {
	private static EasyTracker tracker = null;

	public static synchronized EasyTracker getTracker() {
		if (tracker == null) {
			tracker = new EasyTracker();
		}
		return tracker;
	}

	public static synchronized void clearTracker() {
		tracker = null;
	}

	public void setContext(Context context) {
	}

	public void trackActivityStart(Activity activity) {
	}

	public void trackActivityStop(Activity activity) {
	}

	public void trackFragmentActivityStart(Activity activity, Object fragment) {
	}

	public void trackEvent(String category, String action, String label, long value) {
	}

	public void dispatch() {
	}
}
