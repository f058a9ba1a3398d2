/*
 * Wraps activity and view calls whose API differs below SDK level 11. Each method checks
 * Build.VERSION.SDK_INT and uses the public API on level 11 and above. On older systems it falls
 * back to internal classes reached by reflection, or to the ActivityCompatibility interface.
 * Failures on the reflective paths are logged at debug level and otherwise ignored.
 */
package com.zenrivio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.zenrivio.app.ActivityCompatibility;
import com.zenrivio.debug.Tracer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class CompatibilityUtils {
	private CompatibilityUtils() {
	}

	public static void invalidateOptionsMenu(Activity activity) {
		if (11 <= Build.VERSION.SDK_INT) {
			activity.invalidateOptionsMenu();
		} else {
			try {
				// The fallback builds a throwaway internal MenuBuilder and runs the activity's
				// create and prepare panel callbacks against it, so its menu code runs again. The
				// menu is then cleared.
				Class<?> clsMenuBuilder = Class
						.forName("com.android.internal.view.menu.MenuBuilder");
				Constructor<?> ctr = clsMenuBuilder
						.getDeclaredConstructor(new Class<?>[] { Context.class });
				Menu menu = (Menu) ctr.newInstance(new Object[] { activity
						.getApplicationContext() });
				activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL,
						menu);
				activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null,
						menu);

				menu.clear();
			} catch (Exception e) {
				if (Tracer.isLoggable("CompatibilityUtils", Log.DEBUG)) {
					Tracer.d("CompatibilityUtils", "invalidateOptionsMenu("
							+ activity.getClass().getName() + ")", e);
				}
			}
		}
	}

	public static boolean isChangingConfigurations(Activity activity) {
		if (11 <= Build.VERSION.SDK_INT) {
			return activity.isChangingConfigurations();
		} else {
			// Below level 11 the answer comes only from activities that implement
			// ActivityCompatibility; any other activity gets false.
			if (activity instanceof ActivityCompatibility) {
				return ((ActivityCompatibility) activity)
						.isChangingConfigurations();
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void moveTaskToFront(Context context, int taskId) {
		try {
			if (11 <= Build.VERSION.SDK_INT) {
				ActivityManager ams = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// A flags value of 0 requests no extra move options.
				ams.moveTaskToFront(taskId, 0);
			} else {
				// The fallback gets the activity manager proxy from
				// ActivityManagerNative.getDefault and calls its one-argument moveTaskToFront by
				// reflection.
				Class amn = Class.forName("android.app.ActivityManagerNative");
				Class iam = Class.forName("android.app.IActivityManager");
				Method getDefault = amn.getMethod("getDefault");
				Object am = iam.cast(getDefault.invoke(null));

				Method moveTaskToFront = am.getClass().getMethod(
						"moveTaskToFront", int.class);
				moveTaskToFront.invoke(am, taskId);
			}
		} catch (Exception e) {
			if (Tracer.isLoggable("CompatibilityUtils", Log.DEBUG)) {
				Tracer.d("CompatibilityUtils", "moveTaskToFront(" + taskId
						+ ")", e);
			}
		}
	}

	public static void setBackgroundResource(View view, int resId) {
		// setBackgroundResource can replace the padding with the new drawable's padding, so the
		// four values are read first and restored afterwards.
		int paddingTop = view.getPaddingTop();
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();

		view.setBackgroundResource(resId);

		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}
}
