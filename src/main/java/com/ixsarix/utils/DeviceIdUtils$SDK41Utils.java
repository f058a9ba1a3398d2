package com.ixsarix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceIdUtils$SDK41Utils {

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
