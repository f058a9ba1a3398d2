/*
 * Keeps the initial-scan status as an integer in the VSM config under SETTINGS/initScanFlag and
 * caches it in a static field after the first read. setVsmInitScanStatus only ever raises the
 * value. resetVsmInitScanStatus writes -1 back, which makes the next read go to the config again.
 * All access goes through a lazily created singleton that holds the application context.
 */
package com.zenrivio.utils;

import android.content.Context;

import com.zenrivio.vsmandroid.VSMCfgParser;

public class VsmInitScan {
	private final Context context;
	private static VsmInitScan instance = null;

	private VsmInitScan(Context context) {
		// The application context is kept so that the static instance does not hold a
		// shorter-lived context such as an Activity.
		this.context = context.getApplicationContext();
	}
	
	public static VsmInitScan getInstance(Context context) {
		// Only the first call's context is used; later calls return the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new VsmInitScan(context);
		}
		
		return instance;
	}
	
	public static final int VSM_INIT_SCAN_STATUS_NEVER = 0;
	public static final int VSM_INIT_SCAN_STATUS_STARTED = 1;
	public static final int VSM_INIT_SCAN_STATUS_CANCELLED = 2;
	public static final int VSM_INIT_SCAN_STATUS_FINISHED = 3;
	public static final int VSM_INIT_SCAN_STATUS_NOT_INIT = -1;

	/**
	 * Static, so every instance shares it. The value -1 (NOT_INIT) means the config has not been
	 * read yet.
	 */
	private static int cachedStatus = VSM_INIT_SCAN_STATUS_NOT_INIT;

	public int getVsmInitScanStatus() {
		// While the stored value is -1, whether from a reset or from the default passed here, the
		// cache stays NOT_INIT and every call reads the config again.
		if (cachedStatus == VSM_INIT_SCAN_STATUS_NOT_INIT) {
			cachedStatus = VSMCfgParser.getIntValue(context, "SETTINGS",
					"initScanFlag", VSM_INIT_SCAN_STATUS_NOT_INIT);
		}

		return cachedStatus;
	}

	public int resetVsmInitScanStatus() {
		// Since -1 is below every status constant, any status, NEVER (0) included, can be set
		// after a reset.
		cachedStatus = VSM_INIT_SCAN_STATUS_NOT_INIT;
		
		VSMCfgParser.setValue(context, "SETTINGS", "initScanFlag",
				Integer.toString(cachedStatus));
		
		return cachedStatus;
	}

	public int setVsmInitScanStatus(int status) {
		// Only moves forward: after FINISHED (3), setting STARTED (1) is ignored and nothing is
		// written. The comparison uses the current value, loaded from the config if not cached yet.
		if (status > getVsmInitScanStatus()) {
			cachedStatus = status;

			VSMCfgParser.setValue(context, "SETTINGS", "initScanFlag",
					Integer.toString(cachedStatus));
		}

		return cachedStatus;
	}
}
