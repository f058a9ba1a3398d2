package com.ixsarix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
/**
 * DeviceIdUtils class includes methods to extract the unique id from the device.
 * 
 * 
 */
public class DeviceIdUtils {
	
	public static final boolean USE_ANDROID_ID_AS_DEVICE_ID = false;	
	
	/**
	 * This method either retrieves the device ID from the stored settings or
	 * if it isn't set, calls resolveDeviceId to resolve it.
	 * 
	 * @param context
	 */	
	public synchronized static String getDeviceId(Context context) {
		// A stored value shorter than two characters counts as unset. The resolved id is returned
		// but not stored here. Both methods lock on the class.
		String deviceId = StateManager.getInstanceOnly(context).getStoredIMEI();
		if ((deviceId == null) || (deviceId.length() < 2)) {
			deviceId = resolveDeviceId(context);
		}
		return deviceId;
	}
	
	/**
	 * This method detects whether the device has telephone hardware or not and does the following -
	 * a) If telephone hardware is found, retrieves the IMEI number
	 * b) If telephone hardware isn't found, it inspects the hardware information and derives a pseudo
	 * unique ID from the information found.
	 *  
	 * @param context
	 */
	synchronized static String resolveDeviceId(Context context) {
		// Never returns null. Every path ends with ANDROID_ID, an IMEI, or getFallbackDeviceId,
		// which always yields a value.
		String deviceId = null;
		boolean hasTelephony = true;
		
		// Tablets without telephony hardware use ANDROID_ID
		if (isTablet(context) && !hasTelephonyHardware(context)) {				
			deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Tracer.d("DeviceIdUtils", "USE_ANDROID_ID_AS_DEVICE_ID is " + USE_ANDROID_ID_AS_DEVICE_ID + " . Android ID found is " + deviceId);
			if(deviceId!=null){				
				// Skip the known shared ANDROID_ID value
				if(!deviceId.contains("9774d56d682e549c")){
					return deviceId;
				}
			}
			// Cleared so the shared value never leaks into the later steps.
			deviceId = null;			
		}
		
		// Below SDK 8 telephony is assumed, so the IMEI is always tried.
		if (getSDKVersion(context) >= 8) {
			// API 8 onwards has a way to differentiate
			// between phones with and without telephony
			if (!hasTelephonyHardware(context)) {
				Tracer.d("DeviceIdUtils", "SDK >= 8 No telephony hardware");
				hasTelephony = false;
				deviceId = getFallbackDeviceId(context);
			} else {
				Tracer.d("DeviceIdUtils", "SDK >= 8 Telephony hardware present");
			}
		}
		
		if (hasTelephony) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
				if (isEmulator()) {
					Tracer.d("DeviceIdUtils", "Emulator detected. Setting " +
							"device Id to null so that a dummy device " +
							"id will get created.");
					// Forces the fallback path, since emulators report a telephony id.
					deviceId = null;					
				}
				Tracer.d("DeviceIdUtils", "Got IMEI - " + deviceId);
			} catch (Exception e) {
				Tracer.e("DeviceIdUtils", "Exception in finding IMEI", e);
				deviceId = null;
			}			
		}
				
		// hasTelephony keeps the no-telephony path, which already used the fallback, from running
		// it again.
		if (deviceId == null && hasTelephony) {
			Tracer.d("DeviceIdUtils",
					"Telephony hardware present but NULL imei returned. " +
					"Try to get the non telephony device id");	
			deviceId = getFallbackDeviceId(context);
		}
		
		return deviceId;
	}

	/**
	 * The order is hardware serial (SDK 9 and up), then the hex digits of the Wi-Fi MAC, then
	 * "DMY" + Build.ID + current millis. The last one differs on every call, so it is stable only
	 * if the caller stores it.
	 */
	private static String getFallbackDeviceId(Context context) {
		
		String deviceId = null;
		if (getSDKVersion(context) >= 9) {
			deviceId = DeviceIdUtils.SDK91Utils.getHardwareSerialNumber();
		}
		if (isZeroOrEmpty(deviceId)) {
			Tracer.d("DeviceIdUtils", "Test device or emulator detected");
			deviceId = null;
		}
		if(deviceId == null || deviceId.length() == 0) {
			deviceId = getFilteredMacAddress(context);
		}
		if(deviceId == null) {
			// Get dummy IMEI based on device id and current time
			deviceId = "DMY" + Build.ID + System.currentTimeMillis();
		}
		Tracer.d("DeviceIdUtils",
				"No telephony hardware. Using device Id - " + deviceId);
		
		return deviceId;
	}
	
	/**
	 * "000" and "" give true, "0A1" gives false, and "unknown" matches in any case.
	 */
	private static boolean isZeroOrEmpty(String serial) {
		if (serial == null || serial.equalsIgnoreCase("unknown")) {
			return true;
		}
		while (serial.length() > 0 && serial.charAt(0) == '0') {
			serial = serial.substring(1);
		}
		return serial.length() == 0;
	}
	
	/**
	 * Keeps hex digits only, so "00:1A:2b" becomes "001A2b" with case preserved. A null input
	 * stays null.
	 */
	private static String getFilteredMacAddress(Context context) {
		String macAdress = getMacAddress3(context);
		Tracer.d("DeviceIdUtils", "Got MAC address - " + macAdress);
		if(macAdress != null) {
			StringBuffer filteredMacAddress = new StringBuffer(10);
			for (int i = 0;i < macAdress.length();++i) {
				char c = macAdress.charAt(i);
				if(Character.isDigit(c) ||
						(c >= 'A' && c <= 'F') ||
						(c >= 'a' && c <= 'f')) {
					filteredMacAddress.append(c);
				}
			}
			macAdress = filteredMacAddress.toString();
		}
		return macAdress;
	}
	
	/**
	 * Maps 0 to 15 to an uppercase hex digit. Any other value gives '0'.
	 */
	public static char convertIntegerToHex(int n)
	{
		char ch = '0';
		switch(n)
		{
		case 0:
			ch = '0';
			break;
		case 1:
			ch = '1';
			break;
		case 2:
			ch = '2';
			break;
		case 3:
			ch = '3';
			break;
		case 4:
			ch = '4';
			break;
		case 5:
			ch = '5';
			break;
		case 6:
			ch = '6';
			break;
		case 7:
			ch = '7';
			break;
		case 8:
			ch = '8';
			break;
		case 9:
			ch = '9';
			break;
		case 10:
			ch = 'A';
			break;
		case 11:
			ch = 'B';
			break;
		case 12:
			ch = 'C';
			break;
		case 13:
			ch = 'D';
			break;
		case 14:
			ch = 'E';
			break;
		case 15:
			ch = 'F';
			break;
		}
		return ch;
	}
	
	/**
	 * Returns null if the Wi-Fi service or its connection info throws.
	 */
	private static String getMacAddress3(Context context) {
		String deviceId = null;		
		try {
			WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wManager.getConnectionInfo();
			deviceId = wInfo.getMacAddress();
		} catch (Exception e) {
			Tracer.e("DeviceIdUtils", "Exception in finding IMEI", e);
		}
		return deviceId;	
	}
	
	/**
	 * This method tries to detect if the phone is a tablet, and returns appropriate value 
	 *  
	 * @param context
	 * @return true if it is a tablet, false if it cannot be determined
	 */
	private static boolean isTablet(Context context) {
		// Assume it as a phone by default
		Boolean bIsTablet = false;
		
		// First check if telephony hardware is present
		if(!hasTelephonyHardware(context.getApplicationContext())) {
			// No telephony counts as a tablet without checking the screen.
			bIsTablet = true;
		}
		
		if (!bIsTablet) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			
			double x_dpi, y_dpi;
			
			x_dpi = DeviceIdUtils.SDK41Utils.getMetricDensityDPI(metrics);
			y_dpi = DeviceIdUtils.SDK41Utils.getMetricDensityDPI(metrics);
			
			// Both axes use densityDpi. For example, 1280x800 at 160 dpi gives 8 by 5 inches and a
			// diagonal of about 9.43.
			double x = metrics.widthPixels/x_dpi;
			double y = metrics.heightPixels/y_dpi;
			
			double diagonalSize = Math.sqrt(x*x + y*y);
			
			int size = DeviceIdUtils.SDK41Utils.getScreenLayoutSize(context);

			Tracer.d("DeviceIdUtils", "Screen diagnol = " + diagonalSize);
			Tracer.d("DeviceIdUtils", "Using metric:");
			Tracer.d("DeviceIdUtils", "widthPixels: " + metrics.widthPixels
					+ " heightPixels:" + metrics.heightPixels);
			Tracer.d("DeviceIdUtils", "x_dpi:" + x_dpi + " y_dpi" + y_dpi);
			Tracer.d("DeviceIdUtils", "size:" +size);

			// Large screens with a diagonal above 4.5 inches count as tablets
			if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
				if (diagonalSize > 4.5) {
					bIsTablet = true;
				}
			}
		}
		return bIsTablet;
	}
	
	/**
	 * Each output character is (imei char + m char, cycling through m) mod 16 as hex. For example,
	 * imei "12" with m "A" gives "23". The output length equals the imei length, and an empty m
	 * throws ArithmeticException.
	 */
	public static String getKeyUsingIMEI(String imei,String m,Context context) {
		StringBuffer sb= new StringBuffer(imei.length());
		char [] key= imei.toCharArray();		
		int cnt=0;
		for(char ch : key)
		{			
			int decrypt= ((int)ch+(int)m.charAt(cnt%(m.length())))%16;
			char newch=convertIntegerToHex(decrypt);
			sb.append(newch);
			cnt++;
		}
		return sb.toString();
	}
	
	/**
	 * This method verifies if the phone has telephony hardware.
	 * 
	 * @param context
	 * 
	 * @return whether the phone has telephony hardware
	 */
	public static boolean hasTelephonyHardware(Context context) {
		// Below SDK 7 telephony hardware is assumed to be present
		if (getSDKVersion(context) < 7 
				|| DeviceIdUtils.SDK81Utils.hasTelephonyHardware(context)) {
			// Below SDK 7 the system is not queried.
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the SDK version to which the system is running
	 * 
	 * @param context
	 * 
	 * @return SDK version or 3 if version cannot be read.
	 */
	public static int getSDKVersion(Context context) {
		// We use SDK 3 as our base to return
		int sdkVer = 3;
		try {
			// Build.VERSION.SDK is a string. If parsing fails, the base of 3 is kept.
			sdkVer = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
			Tracer.e("DeviceIdUtils", "Error in parsing  " + Build.VERSION.SDK,
					e);
		}
		return sdkVer;
	}
	
    /**
     * 
     * @return Returns the model name
     */
    public static String getPhoneIdentifier() {
        return Build.MODEL;
    }
    
    public static boolean isEmulator() {
        // Detects emulators only by model name, ignoring case.
        return (getPhoneIdentifier().equalsIgnoreCase("sdk")||
        		getPhoneIdentifier().equalsIgnoreCase("google_sdk"));
    }

    public static class SDK81Utils {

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

    public static class SDK91Utils {

    		public static String getHardwareSerialNumber() {
    			// Callers reject null, "unknown" and all-zero values.
    			return Build.SERIAL;
    		}
    }

    public static class SDK41Utils {

    		public static int getMetricDensityDPI(DisplayMetrics metrics) {
    			// densityDpi is the screen's density bucket, so the inch sizes derived from it are
    			// estimates.
    			return metrics.densityDpi;
    		}
    		public static Drawable getBitmapDrawable(Resources res,Bitmap bitmap) {
    			return new BitmapDrawable(res,bitmap);
    		}
		
    		public static String getManufacturer() {
    			String manufacturer = Build.MANUFACTURER;
    			return manufacturer;
    		}
		
    		public static int getScreenLayoutSize(Context context) {
    			// The mask keeps only the size bits, for comparison with the SCREENLAYOUT_SIZE_*
    			// constants.
    			return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    		}
    	}
}
