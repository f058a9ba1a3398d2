/*
 * Static helpers shared across the app: version tracking, process-restart detection, the forbidden
 * flag, cached file paths, date parsing and small Android conveniences. Version checks rely on
 * saveVerCode writing the installed version code to the APP section of the cfg store, and
 * isAppUpgraded and isAppDowngraded later compare that stored value with the package manager's
 * value. updatePidPref records the current process id in the private "pref" preferences so that
 * isKilledBefore can detect a different process, while clearPidPref and forbiddenApp wipe that
 * record. The path getters compute a value once under the class lock and then return the cached
 * string on every later call, whatever context is passed.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsmandroid.config.Customization;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class VSMGlobal {
	/**
	 * Status-bar notification IDs, one per kind of notification, numbered upward from the base
	 * value so that each kind has its own number.
	 */
	public static final int ID_STATUS_BAR_NOTIFICATION_BASE = 200;
	public static final int ID_STATUS_BAR_NOTIFICATION_NORMAL = 201;
	public static final int ID_STATUS_BAR_NOTIFICATION_EXPIRED = 202;
	public static final int ID_STATUS_BAR_NOTIFICATION_PKGSCAN_SCANNING = 203;
	public static final int ID_STATUS_BAR_NOTIFICATION_PKGSCAN_RESULT = 204;
	public static final int ID_STATUS_BAR_NOTIFICATION_VIRUS_DETECTED = 205;
	public static final int ID_STATUS_BAR_NOTIFICATION_ON_INSERTION_SCAN = 206;
	public static final int ID_STATUS_BAR_NOTIFICATION_SCHEDULED_SCAN = 207;
	public static final int ID_STATUS_BAR_NOTIFICATION_SCHEDULED_UPDATE = 208;
	public static final int ID_STATUS_BAR_NOTIFICATION_MENUAL_SCAN = 209;
	public static final int ID_STATUS_BAR_NOTIFICATION_MENUAL_UPDATE = 210;

	/**
	 * Caches that are filled lazily under the VSMGlobal class lock and never reset, so the first
	 * caller's context decides each value.
	 */
	private static String vsmHome = null;
	private static String xmHome = null;
	private static String libPath = null;

	/**
	 * The key is the context's simple class name plus ".prev.pid", so different Context subclasses
	 * store separate pids in the same preferences file.
	 */
	private static String getPidPrefKey(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(context.getClass().getSimpleName()).append(".prev.pid");
		return sb.toString();
	}

	/**
	 * A zero code, which getInstalledVerCode returns when the package lookup fails, is not
	 * written, so a failed lookup never overwrites the stored version.
	 */
	private static void setAppVerCode(Context context, int verCode) {
		if (verCode != 0) {
			String verCodeStr = Integer.toString(verCode);
			VSMCfgParser.setValue(context, "APP", "AppVerCode", verCodeStr);
		}
	}

	/**
	 * Returns false only when the object is a PackageScanObj, its virus type is 3 and
	 * FEATURE_DELETE_PUP_PACKAGE_AUTOMATICALLY is disabled; every other combination allows
	 * deletion.
	 */
	public static boolean automaticDeletionCheck(Context context,
			InfectedObjectBase result) {
		if (result.getObj() instanceof PackageScanObj) {
			int virusType = result.getVirusType();
			if (virusType == 3) {
				if (!Customization.getInstance(context).isFeatureEnabled(
						Customization.CustomizedFeature.FEATURE_DELETE_PUP_PACKAGE_AUTOMATICALLY)) {
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}

	}

	/**
	 * Reads versionCode for this app's own package. Any exception is logged and gives 0, as does a
	 * null context or a null package manager.
	 */
	private static int getInstalledVerCode(Context context) {
		int verCode = 0;
		if (context != null) {
			PackageManager pkgMgr = context.getPackageManager();
			if (pkgMgr != null) {
				try {
					PackageInfo info = pkgMgr.getPackageInfo(
							context.getPackageName(), 0);
					if (info != null) {
						verCode = info.versionCode;
					}
				} catch (Exception e) {
					Tracer.d("VSMGlobal",
							"Get package info failed, Exception: "
									+ e.toString());
				}
			}
		}
		return verCode;
	}

	/**
	 * Clears every key in the "pref" file, not only the pid key. It commits synchronously, so a
	 * following isKilledBefore sees the empty file.
	 */
	public static synchronized void clearPidPref(Context context) {
		if (context != null) {
			SharedPreferences myPrefs1 = context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = myPrefs1.edit();
			editor1.clear();
			editor1.commit();
		}
	}

	/**
	 * Sets the forbidden flag first, which also clears the stored pid, and then broadcasts the
	 * package-prefixed close action; receivers run after this method returns.
	 */
	public static void closeAppAsync(Context context) {
		if (context != null) {
			forbiddenApp(context, true);
			Intent intent = new Intent();
			String action = VSMGlobal.genBroadcastAction(context,
					"com.mcafe.vsmandroid.app_will_close");
			intent.setAction(action);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Runs XteaCipher.encrypt on data with key and writes each output byte as two lowercase hex
	 * digits. A byte of -1 becomes "ff", so the string is twice as long as the byte count.
	 */
	public static String encodeTeaData(byte[] data, byte[] key) {
		StringBuffer sb = new StringBuffer();
		byte[] encryptKey = XteaCipher.encrypt(data, key);
		for (int i = 0; i < encryptKey.length; i++) {
			sb.append(String.format("%02x", encryptKey[i]));
		}
		return sb.toString();
	}

	/**
	 * Clearing the pid record makes isKilledBefore return false until updatePidPref runs again.
	 */
	public static synchronized void forbiddenApp(Context context,
			boolean forbidden) {
		VSMGlobal.clearPidPref(context);
		VSMCfgParser.setValue(context, "APP", "AppForbid",
				Boolean.toString(forbidden));
	}

	/**
	 * Prefixes the package name and a dot, so package "a.b" with action "x" gives "a.b.x". With a
	 * null context the bare action is returned.
	 */
	public static String genBroadcastAction(Context context, String action) {
		if (context != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(context.getPackageName());
			sb.append(".");
			sb.append(action);
			return sb.toString();
		} else {
			return action;
		}
	}

	/**
	 * The result lies in [low, high): with low 5 and high 10, nextInt(5) yields 0 to 4 and the
	 * result is 5 to 9. high must exceed low, because nextInt throws IllegalArgumentException for
	 * a bound of zero or less. The seed is the current millisecond, so two calls in the same
	 * millisecond return the same value.
	 */
	public static int genRadomInt(int low, int high) {
		Random r = new Random(System.currentTimeMillis());
		int result = r.nextInt(high - low) + low;
		Tracer.d("VSMGlobal", "gen random inteter = " + result + " between ["
				+ low + ", " + high + ")");
		return result;
	}

	/**
	 * Does the same lookup as getInstalledVerCode but without logging; a failure quietly returns
	 * 0.
	 */
	public static int getAppVerCode(Context context) {
		int appVerCode = 0;
		if (context != null) {
			PackageManager pkgMgr = context.getPackageManager();
			if (pkgMgr != null) {
				try {
					PackageInfo info = pkgMgr.getPackageInfo(
							context.getPackageName(), 0);
					if (info != null) {
						appVerCode = info.versionCode;
					}
				} catch (Exception e) {
				}
			}
		}

		return appVerCode;
	}

	/**
	 * Returns null when the context is null, the package manager is null or the lookup fails.
	 */
	public static String getAppVerName(Context context) {
		String appVerName = null;
		if (context != null) {
			PackageManager pkgMgr = context.getPackageManager();
			if (pkgMgr != null) {
				try {
					PackageInfo info = pkgMgr.getPackageInfo(
							context.getPackageName(), 0);
					if (info != null) {
						appVerName = info.versionName;
					}
				} catch (Exception e) {
				}
			}
		}

		return appVerName;
	}

	/**
	 * The path is computed outside the lock, so two first callers may both probe the file system;
	 * the second synchronized block keeps whichever value was stored first.
	 */
	public static String getLibPath(Context context) {
		synchronized (VSMGlobal.class) {
			if (libPath != null) {
				return libPath;
			}
		}

		String path;
		// API level 9 and above expose nativeLibraryDir; earlier releases use the lib folder under
		// the data directory.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			path = context.getApplicationInfo().nativeLibraryDir + "/";
		} else {
			path = context.getApplicationInfo().dataDir + "/lib/";
		}

		// If libmcs.so is absent from the app's own library folder, the system library folder is
		// used instead, without checking that the file exists there.
		File soFile = new File(path + "libmcs.so");
		if (!soFile.exists()) {
			path = "/system/lib/";
		}

		if (Tracer.isLoggable("VSMGlobal", 3)) {
			Tracer.d("VSMGlobal", "Set lib path to " + path);
		}

		synchronized (VSMGlobal.class) {
			if (libPath == null) {
				libPath = path;
			}
			return libPath;
		}
	}

	public static int getThreadPriority() {
		return 2;
	}

	/**
	 * The data directory with a trailing slash, computed on the first call and cached after that.
	 */
	public static String getVSMHome(Context context) {
		synchronized (VSMGlobal.class) {
			if (vsmHome == null) {
				vsmHome = context.getApplicationInfo().dataDir + "/";
			}
			return vsmHome;
		}

	}

	/**
	 * The mcs subfolder under the data directory, cached the same way as in getVSMHome.
	 */
	public static String getXMHome(Context context) {
		synchronized (VSMGlobal.class) {
			if (xmHome == null) {
				xmHome = context.getApplicationInfo().dataDir + "/mcs/";
			}
			return xmHome;
		}
	}

	/**
	 * True when the device reports any phone type other than PHONE_TYPE_NONE. The context must not
	 * be null.
	 */
	public static boolean hasTelephony(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * A missing stored code means the app is not downgraded. A stored value that is not a number
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public static boolean isAppDowngraded(Context context) {
		boolean isDowngraded = false;
		// get version code of the app installed
		int installedVerCode = getInstalledVerCode(context);

		// get previous version code stored in the cfg file
		String verCode = VSMCfgParser.getValue(context, "APP", "AppVerCode");
		if (verCode != null) {
			int verCodeInCfgFile = Integer.parseInt(verCode);
			// Downgraded only when the stored code is strictly higher: stored 120 and installed
			// 110 gives true, and equal codes give false.
			if (verCodeInCfgFile > installedVerCode) {
				isDowngraded = true;
			}

			Tracer.d("VSMGlobal", "VerCode(cfg) = " + verCodeInCfgFile
					+ " VerCode(apk) = " + installedVerCode);
		}

		return isDowngraded;
	}

	public static boolean isAppForbidden(Context context) {
		return VSMCfgParser.getBoolValue(context, "APP", "AppForbid", false);
	}

	/**
	 * First run means the AppRun key has never been written to the APP section; the key's value is
	 * ignored.
	 */
	public static boolean isAppRunFirstTime(Context context) {
		boolean isFirst = false;
		String str = VSMCfgParser.getValue(context, "APP", "AppRun");
		isFirst = (str == null);
		return isFirst;
	}

	public static boolean isAppUpgraded(Context context) {
		// Defaults to true, so when no version code has been stored yet the app counts as
		// upgraded.
		boolean isUpgraded = true;
		int verCodeInCfgFile = 0;

		// get version code of the app installed
		int installedVerCode = getInstalledVerCode(context);

		// get previous version code stored in the cfg file
		String verCode = VSMCfgParser.getValue(context, "APP", "AppVerCode");
		if (verCode != null) {
			verCodeInCfgFile = Integer.parseInt(verCode);
			// The test is strictly greater: stored 110 and installed 120 gives true, and equal
			// codes give false.
			isUpgraded = (installedVerCode > verCodeInCfgFile);
		}
		Tracer.d("VSMGlobal", "VerCode(cfg) = " + verCodeInCfgFile
				+ " VerCode(apk) = " + installedVerCode);
		return isUpgraded;

	}

	/**
	 * True only when a non-zero pid was recorded and it differs from this process's pid, meaning a
	 * different process last called updatePidPref.
	 */
	public static synchronized boolean isKilledBefore(Context context) {
		if (context != null) {
			SharedPreferences myPrefs = context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			int prevPid = myPrefs.getInt(getPidPrefKey(context), 0);
			int currPid = android.os.Process.myPid();
			if (prevPid != 0 && prevPid != currPid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses strings shaped like digits-digits-digitsTdigits:digits:digits into a Calendar in the
	 * default time zone, returning null for null, empty or malformed input. For "10-2-3T4:5:6" it
	 * sets year 10, month index 1, day 3, hour 4, minute 5 and second 6.
	 */
	public static Calendar parseDate(String sVal) {

		if (sVal == null || sVal.length() == 0) {
			return null;
		}

		int year = -1;
		int month = -1;
		int day = -1;
		int hour = -1;
		int minute = -1;
		int second = -1;
		boolean isInvalid = false;

		int x;
		int pos = 0;
		byte[] bytes = sVal.getBytes();
		// Each separator closes the field that began at pos: '-' ends the year and then the month,
		// 'T' ends the day, and ':' ends the hour and then the minute. A third '-' or ':' or any
		// other non-digit marks the input invalid. An empty field, such as a leading '-', makes
		// Integer.parseInt throw NumberFormatException instead of returning null.
		for (x = 0; x < bytes.length; x++) {

			if (bytes[x] == ':') {
				if (hour == -1) {
					hour = Integer.parseInt(sVal.substring(pos, x));
				} else if (minute == -1) {
					minute = Integer.parseInt(sVal.substring(pos, x));
				} else {
					isInvalid = true;
					break;
				}
				pos = x + 1;
			} else if (bytes[x] == 'T') {
				// The day is read only when the year and month are already set; otherwise the
				// check below rejects the string.
				if (year != -1 && month != -1 && day == -1) {
					day = Integer.parseInt(sVal.substring(pos, x));
				}
				if (year == -1 || month == -1 || day == -1) {
					isInvalid = true;
					break;
				}
				pos = x + 1;
			} else if (bytes[x] == '-') {
				if (year == -1) {
					year = Integer.parseInt(sVal.substring(pos, x));
				} else if (month == -1) {
					month = Integer.parseInt(sVal.substring(pos, x));
					// calandar option started from 0.
					month--;
				} else {
					isInvalid = true;
					break;
				}
				pos = x + 1;
			} else if (bytes[x] < '0' || bytes[x] > '9') {
				isInvalid = true;
				break;
			}
		}

		// Whatever follows the last ':' is the seconds field. A string with no time part fails
		// here and yields null.
		if (isInvalid == false) {
			if (hour != -1 && minute != -1 && second == -1) {
				second = Integer.parseInt(sVal.substring(pos));
			}
			if (hour == -1 || minute == -1 || second == -1) {
				isInvalid = true;
			}
		}

		Calendar now = null;
		if (isInvalid == false) {
			now = Calendar.getInstance();
			// Only the six fields are set, so the millisecond field keeps the value from the
			// moment getInstance was called.
			now.set(year, month, day, hour, minute, second);
		}

		return now;
	}

	/**
	 * Stores the installed version code as the baseline that isAppUpgraded and isAppDowngraded
	 * compare against; a failed lookup that returns 0 leaves the stored code unchanged.
	 */
	public static void saveVerCode(Context context) {
		int verCode = getInstalledVerCode(context);
		setAppVerCode(context, verCode);
	}

	/**
	 * A null handler makes this do nothing. Otherwise the message is taken from the handler's pool
	 * and queued on its looper.
	 */
	public static void sendMessage(Handler msgHandler, int msgWhat, int arg1,
			int arg2, Object msgObj) {
		if (msgHandler != null) {
			msgHandler.obtainMessage(msgWhat, arg1, arg2, msgObj).sendToTarget();
		}
	}

	/**
	 * Sleeps for millis of uptime even across interrupts: if interrupted after 300 of 1000 ms,
	 * start_time is refreshed and the loop sleeps the remaining 700. The interrupt is logged and
	 * swallowed, and zero or negative millis returns at once.
	 */
	public static void sleep(int millis) {
		long start_time = SystemClock.uptimeMillis();
		long end_time = millis + start_time;
		while (end_time > start_time) {
			try {
				Thread.sleep(end_time - start_time);
			} catch (Exception e) {
				android.util.Log.w("VSMGlobal", "sleep", e);
				start_time = SystemClock.uptimeMillis();
				continue;
			}
			break;
		}
	}

	/**
	 * Only http, https and about: URLs are opened. FLAG_ACTIVITY_NEW_TASK is required when the
	 * context is not an Activity.
	 */
	public static void tryLaunchBrowser(Context context, String url) {
		if (context != null) {
			if (url == null) {
				Tracer.d("VSMGlobal", "Don't launch browser since url is null");
			} else if (!url.startsWith("http://")
					&& !url.startsWith("https://") && !url.startsWith("about:")) {

				Tracer.d("VSMGlobal",
						"Don't launch browser since url \"" + url
								+ "\" is not recognized ");
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Writes this process's pid under the context-specific key with a synchronous commit, so a
	 * later isKilledBefore in another process can compare against it.
	 */
	public static synchronized void updatePidPref(Context context) {
		if (context != null) {
			SharedPreferences myPrefs = context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = myPrefs.edit();
			int pid = android.os.Process.myPid();
			editor.putInt(getPidPrefKey(context), pid);
			editor.commit();
		}
	}
}
