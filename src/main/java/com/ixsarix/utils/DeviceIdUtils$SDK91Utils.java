package com.ixsarix.utils;

import android.os.Build;

public class DeviceIdUtils$SDK91Utils {

		public static String getHardwareSerialNumber() {
			// Callers reject null, "unknown" and all-zero values.
			return Build.SERIAL;
		}
}
