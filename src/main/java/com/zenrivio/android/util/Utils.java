/*
 * Static helpers for opening browsers and for small file tasks. showBrowser and delegate build a
 * VIEW intent and target a component when one is given. They add the new-task flag and let the
 * runtime configuration attach an application-id extra before starting it. getDefaultBrowser and
 * getSupportedInstalledBrowserComponents ask the package manager for the preferred browser package
 * and for the known browsers that are installed. Any delegate call needs
 * Configuration.getInstance().runtime to be set.
 */
package com.zenrivio.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Browser;

import com.zenrivio.android.configuration.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Utils {

	/*
	 * Information about the Android platform browsers that are supported.
	 */
	public static final SupportedBrowserInfo SUPPORTED_BROWSER_ANDROID_STOCK_COMPONENTNAME =
		new SupportedBrowserInfo(
				SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME,
				"com.android.browser.BrowserActivity",
				Browser.BOOKMARKS_URI.toString(),
				Browser.BOOKMARKS_URI.toString(),
				true);

	public static final SupportedBrowserInfo SUPPORTED_BROWSER_ANDROID_STOCK_GOOGLEPKG_COMPONENTNAME =
		new SupportedBrowserInfo(
				SupportedBrowserInfo.ANDROID_STOCK_GOOGLE_PACKAGE_NAME,
				"com.android.browser.BrowserActivity",
				Browser.BOOKMARKS_URI.toString(),
				Browser.BOOKMARKS_URI.toString(),
				true);

	/*
	 * ContentProvider authority for registration of detector: "com.android.chrome.browser"
	 * Main Activity Component :"com.android.chrome.Main"
	 * ContentResolver query URI :"content://com.android.chrome.browser/history"
	 */
	public static final SupportedBrowserInfo SUPPORTED_BROWSER_CHROME_COMPONENTNAME =
		new SupportedBrowserInfo(
				SupportedBrowserInfo.CHROME_PACKAGE_NAME,
				"com.android.chrome.Main",
				"content://com.android.chrome.browser",
				"content://com.android.chrome.browser/history",
				false);

	/*
	 * ContentProvider authority for registration of detector: "content://com.amazon.cloud9"
	 * Main Activity class name:"com.amazon.cloud9.BrowserActivity"
	 * ContentResolver query URI :Browser.BOOKMARKS_URI.toString()
	 */
	public static final SupportedBrowserInfo SUPPORTED_BROWSER_KINDLE_SILK_COMPONENTNAME =
		new SupportedBrowserInfo(
				SupportedBrowserInfo.KINDLE_SILK_PACKAGE_NAME,
				"com.amazon.cloud9.BrowserActivity",
				"content://com.amazon.cloud9",
				Browser.BOOKMARKS_URI.toString(),
				true);

	/**
	 * getSupportedInstalledBrowserComponents copies this array, so its removals never change these
	 * entries.
	 */
	public static final SupportedBrowserInfo[] SUPPORTED_BROWSERS =
	{
		SUPPORTED_BROWSER_ANDROID_STOCK_COMPONENTNAME,
		SUPPORTED_BROWSER_ANDROID_STOCK_GOOGLEPKG_COMPONENTNAME,
		SUPPORTED_BROWSER_CHROME_COMPONENTNAME,
		SUPPORTED_BROWSER_KINDLE_SILK_COMPONENTNAME
	};

	/**
	 * Sets the explicit target and ORs FLAG_ACTIVITY_NEW_TASK into the existing flags rather than
	 * replacing them. Android needs that flag when startActivity is called from a context that is
	 * not an activity.
	 */
	static private Intent prepareComponentIntent(Intent intent, ComponentName component) {
		intent.setComponent(component);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		Configuration.getInstance().runtime.includeApplicationIdExtra(intent, component.getPackageName());
		return intent;
	}

	/**
	 * Same as above but with no target. The extra names the given package.
	 */
	static private Intent preparePackageIntent(Intent intent, String packageName) {
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		Configuration.getInstance().runtime.includeApplicationIdExtra(intent, packageName);
		return intent;
	}

	public static void delegate(Context context, Intent intent, ComponentName component) {

		// With no component, the system resolves the intent itself, yet the extra still names the
		// stock package.
		if (component != null)
			context.startActivity(prepareComponentIntent(intent, component));
		else { //Deliver through an implicit intent.
             context.startActivity(preparePackageIntent(intent, SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME));
         }
	}

	/**
	 * Wraps the URL in an ACTION_VIEW intent. Uri.parse does not check the string.
	 */
	public static void delegate(Context context, String url, ComponentName browser) {

		delegate(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
	}

	/**
	 * Copies in 8192-byte chunks until read returns a count of zero or less. Any exception is
	 * logged and yields false.
	 */
	public static boolean extractAsset(Context context, String assetName, File assetFile) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(assetName);
			outputStream = new FileOutputStream(assetFile);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = inputStream.read(buffer)) > 0)
				outputStream.write(buffer, 0, length);
		} catch (Exception exception) {
			Log.e("Unable to extract asset: " + assetName +
				  " Asset file: " + assetFile.getAbsolutePath(), exception);
			return false;
		} finally {
			// Streams close on both paths. Errors from close are swallowed, so they cannot change
			// the result.
			try {
				if (outputStream != null)
					outputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception exception) {
			}
		}
		return true;
	}

	/**
	 * Reads the user's preferred-activity settings. The two lists are filled in step, so index i
	 * pairs a component with its filter. Returns the package of the first component whose filter
	 * has ACTION_VIEW, CATEGORY_BROWSABLE and the given scheme, for example "https". Otherwise it
	 * returns null, including when no defaults are set.
	 */
	public static String getDefaultBrowser(Context context, String scheme) {
		PackageManager packageManager = context.getPackageManager();
		List<ComponentName> preferredActivities = new ArrayList<ComponentName>();
		List<IntentFilter> preferredFilters = new ArrayList<IntentFilter>();
		// A null package name asks for preferred activities of all packages.
		packageManager.getPreferredActivities(preferredFilters, preferredActivities, null);

		for (int i = 0; i < preferredActivities.size(); i++) {
			ComponentName component = preferredActivities.get(i);
			IntentFilter filter = preferredFilters.get(i);
			for (int j = 0; j < filter.countActions(); j++) {
				if (filter.getAction(j).equals(Intent.ACTION_VIEW)) {
					boolean browsable = false;
					for (int k = 0; k < filter.countCategories(); k++) {
						if (filter.getCategory(k).equals(Intent.CATEGORY_BROWSABLE)) {
							browsable = true;
							break;
						}
					}
					if (browsable) {
						boolean supported = false;
						for (int k = 0; k < filter.countDataSchemes(); k++) {
							// The match is case sensitive, so the scheme must match the filter's
							// spelling exactly.
							if (filter.getDataScheme(k).equals(scheme)) {
								supported = true;
								break;
							}
						}
						if (supported) {
							return component.getPackageName();
						}
					}
				}
			}
		}

		return null;
	}

	/*
	 * Returns the information about currently supported browsers on this device.
	 */
	public static ArrayList<SupportedBrowserInfo>  getSupportedInstalledBrowserComponents( Context context) {
	    // Starts from a mutable copy of SUPPORTED_BROWSERS and removes each entry whose package
	    // lookup throws or returns null. A missing package throws NameNotFoundException, which the
	    // general catch handles. Only the package is checked, not the activity class. Survivors
	    // keep the array order.
	    final ArrayList<SupportedBrowserInfo> availableBrowsers = new ArrayList<SupportedBrowserInfo>(
	    		Arrays.asList(SUPPORTED_BROWSERS));

	    //Probe platform browser components for this device.
	    final Iterator<SupportedBrowserInfo>  supportedBrowserComponentIter = availableBrowsers.iterator();
	    for (;supportedBrowserComponentIter.hasNext(); ) {
	    	final SupportedBrowserInfo supportedBrowserComponentInfo = supportedBrowserComponentIter.next();
	    	final ComponentName supportedBrowserComponent = supportedBrowserComponentInfo.browserComponentName;
	        try {
                 // The flags fill in activity and provider lists, but only the presence of the
                 // package decides the outcome.
                 final PackageInfo browserPackageInfo = context.getPackageManager().getPackageInfo(
                 supportedBrowserComponent.getPackageName(),
                 //Probe activities and providers.
                 PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS
                 );
                 if (browserPackageInfo == null) {
                	  supportedBrowserComponentIter.remove();
                 }
	        }
	        catch (Exception ex) {
                 Log.d("Browser component :" + supportedBrowserComponent.flattenToString() + " not supported");
                 supportedBrowserComponentIter.remove();
	        }
	     } //EndFor listIter

		return availableBrowsers;
	}


	// Check url to make sure it should be detected
	public static boolean isDetectTarget(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if ((scheme != null) && (host != null) &&
		    (scheme.equalsIgnoreCase("http") ||
		     scheme.equalsIgnoreCase("https")) &&
		    !host.equalsIgnoreCase("localhost"))
			return true;
		else
			return false;
	}

	/**
	 * Reads with the platform default charset. When joinLines is set, line breaks are dropped;
	 * otherwise each line, the last included, ends in "\n". So "a\r\nb" gives "ab" or "a\nb\n".
	 * Failure logs and returns null.
	 */
	public static String loadFileAsString(File file, boolean joinLines) {
		String result = null;
		FileInputStream fileReader = null;
		InputStreamReader streamReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileInputStream(file);
			streamReader = new InputStreamReader(fileReader);
			bufferedReader = new BufferedReader(streamReader, 8192);
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
				if (!joinLines)
					buffer.append('\n');
			}
			result = buffer.toString();
		} catch (Exception exception) {
			Log.e("Unable to load file as a string , file path :" + file.getAbsolutePath(), exception);
		} finally {
			// Closing the outer reader also closes the inner streams, so the later closes only
			// repeat it.
			try {
				if (bufferedReader != null)
					bufferedReader.close();
				if (streamReader != null)
					streamReader.close();
				if (fileReader != null)
					fileReader.close();
			} catch (Exception exception) {
			}
		}
		return result;
	}


	/**
	 * Builds an ACTION_VIEW intent with CATEGORY_DEFAULT and no data, then hands it to delegate. A
	 * null component there leads to implicit delivery.
	 */
	public static void showBrowser(Context launcherContext, ComponentName browserComponent) {
		 final Intent intent = new Intent();
         intent.setAction(Intent.ACTION_VIEW);
         intent.addCategory(Intent.CATEGORY_DEFAULT);
         delegate(launcherContext, intent,  browserComponent);
	}


}
