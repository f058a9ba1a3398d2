package com.ixsarix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceIdUtils$SDK81Utils {

		private static boolean hasFeature(Context context,String featureName)
		{
			PackageManager pm = context.getPackageManager();
			return pm.hasSystemFeature(featureName);
		}

		protected static boolean hasTelephonyHardware(Context context) {
			// Uses the same model test as isEmulator, so emulators are reported as having
			// telephony and the IMEI path is tried.
			if (DeviceIdUtils.getPhoneIdentifier().equalsIgnoreCase("sdk")||
	        		DeviceIdUtils.getPhoneIdentifier().equalsIgnoreCase("google_sdk")) {
				// Assume there's telephony hardware in case of emulator
				return true;
			} else {
				// Queries FEATURE_TELEPHONY through PackageManager.
				return hasFeature(context,PackageManager.FEATURE_TELEPHONY);	
			}
			
		}

		protected boolean hasGPSChipset(Context context)
		{
			return hasFeature(context,PackageManager.FEATURE_LOCATION_GPS);
		}
	}
