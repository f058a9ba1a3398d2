package com.ixsarix.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.msslib.WSComponentManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers that check installed and running apps and read package details through PackageManager.
 */
public class ApplicationUtils {
	static final String [] conflictingPackageNames = { "com.lookout",  
		"com.symantec.mobilesecurity",
		"com.nqmobile.antivirus20",
		"org.antivirus", 
		"com.trendmicro.tmmssuite",
		"com.virusFree", 
		"com.webroot.security", 
		"com.kms", 
		"com.lookout.cleaner.droiddream",
		"com.lookout.labs.planb", 
		"com.trendmicro.tmmsessential", 
		"com.antivirus.trial", 
		"com.webroot.security.full", 
		"com.asurion.android.mobilerecovery",
		"com.asurion.android.mobilerecovery.att", 
		"com.smrtguard" 
	};
	
	/**
	 * Both sets are built on the first call to hasConflictingApp and kept for the life of the
	 * process; nothing locks this lazy setup.
	 */
	static Set<String> knownConflictPackages = null;
	static Set<String> displayedConflictPackages = null;
	/**
	 * containsBadApp writes these only when it finds a match, so they keep older values after a
	 * false result; read them only after a true one.
	 */
	public static String conflictPackageName = "";
	public static String conflictAppName =  "";
	
	/**
	 * Returns true for the first installed app whose processName is in the set, skipping this
	 * app's own process so its own entry never counts. Only the first match is recorded.
	 */
	public static boolean containsBadApp( Context context, Set<String> setOfBadPackages ) {
		boolean containsBadApp = false;
		String activityPackageName = context.getApplicationInfo().processName;
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> iApps = pm.getInstalledApplications(0);
		for ( ApplicationInfo ai : iApps ) {
			if ( setOfBadPackages.contains( ai.processName) == false ) {
				continue;
			} else if ( ai.processName.equals( activityPackageName ) == true ) {
				continue;
			} else {
				containsBadApp = true;
				conflictPackageName = ai.processName;
				// If the label lookup throws, conflictPackageName is already updated but
				// conflictAppName keeps its previous value.
				try {
					conflictAppName = pm.getApplicationLabel( pm.getApplicationInfo(conflictPackageName, PackageManager.GET_META_DATA ) ).toString();
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				DebugUtils.DebugLog("ApplicationUtils", "package name = " + conflictPackageName);
				DebugUtils.DebugLog("ApplicationUtils", "app name = " + conflictAppName);
				break;
			}
		}
		return containsBadApp;
	}
	
	public static String getAppNameFromPackageName(Context context, String conflictPackageName) {
		String appName = "";
		
		PackageManager pm = context.getPackageManager();
		try {
			appName = pm.getApplicationLabel( pm.getApplicationInfo(conflictPackageName, PackageManager.GET_META_DATA ) ).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appName;
	}
	
	/**
	 * Strips a leading "package:" prefix, e.g. "package:com.example" gives "com.example"; other
	 * strings come back unchanged.
	 */
	public static String getPkgName( String string )
	{
		String packageName = string;
		String prefix = "package:";
		if (packageName.startsWith(prefix)) 
			packageName = string.substring(prefix.length() );
		return packageName;
	}
	
	/**
	 * Returns versionName, not versionCode; "?" if this package cannot be found.
	 */
	public static String getVersionNumber( Context context ) {
		String versionCode = "?";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			DebugUtils.ErrorLog("ApplicationUtils", "Package name not found", e);
		}
		return versionCode;
	}
	
	/**
	 * The fixed list is checked first; the related packages are checked only when no app from that
	 * list is installed.
	 */
	public static boolean hasConflictingApp( Context context ) {
			if ( knownConflictPackages == null ) {
				knownConflictPackages = new HashSet<String>();
				for ( String conflictingPackageName : conflictingPackageNames ) {
					knownConflictPackages.add( conflictingPackageName );
				}
			}
			if ( containsBadApp( context, knownConflictPackages ) == true ) {
				return true;
			} else {
				// The displayed set is filled once, but VSM packages are added on every call and
				// nothing is ever removed.
				if ( displayedConflictPackages == null ) {
					displayedConflictPackages = new HashSet<String>();
					if ( MSSComponentConfig.EWS.isDisplayed( context ) == true ) {
						displayedConflictPackages.add("com.quavevex");
					}
					if ( MSSComponentConfig.ESiteAdvisor.isDisplayed( context ) == true ) {
						displayedConflictPackages.add("com.zenrivio.android.siteadvisor.service");
					}
				}
				if ( MSSComponentConfig.EVSM.isDisplayed( context ) == true ) {
					List<PackageInfo> vsmPackageNameList = WSComponentManager.getVSMPackageNameList( context );
					if ( vsmPackageNameList == null ) {
						// do nothing...
					} else {
						for ( PackageInfo vsmPackage : vsmPackageNameList ) {
							displayedConflictPackages.add( vsmPackage.packageName );
						}
					}
				}
				return containsBadApp(context, displayedConflictPackages);
			}
	}
	
	/**
	 * Matches on processName, like containsBadApp, not on packageName.
	 */
	public static boolean isAppExist(Context context, String strPackageName) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> iApps = pm.getInstalledApplications(0);
		for ( ApplicationInfo ai : iApps ) {
			if (ai.processName.equals(strPackageName)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isAppRunningInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isActivityFound = false;
        
        List<RunningAppProcessInfo> runningProcess = activityManager.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> itrRunningProcess = runningProcess.iterator();
        
        // Only IMPORTANCE_FOREGROUND counts, so a visible or service-level process gives false; if
        // several entries match, the last one wins.
        while ( itrRunningProcess.hasNext() ) {
        	RunningAppProcessInfo runningProcInfo = itrRunningProcess.next();
            if ( context.getPackageName().equals(runningProcInfo.processName) ) {
                isActivityFound = ( runningProcInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) ;
            }
        }
        return isActivityFound;
	}
}
