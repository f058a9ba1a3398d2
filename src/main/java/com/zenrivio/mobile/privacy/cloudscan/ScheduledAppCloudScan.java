/*
 * Periodic variant of the full scan: before building the list it fills in hashes and file sizes
 * for stored apps that lack them, and on completion it records the finish time and schedules the
 * next run.
 */
package com.zenrivio.mobile.privacy.cloudscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.app.UrlReputationUpdate;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.Set;

public class ScheduledAppCloudScan extends FullAppCloudScan {
	
	private ScheduledAppCloudScan(Context context) {
		super(context);
	}

	public static ScheduledAppCloudScan createScan(Context context) {
		ScheduledAppCloudScan data = null;
		// Locks the same class monitor as FullAppCloudScan's static synchronized methods, so
		// checking and setting the running flag is atomic against full scans too.
		synchronized (FullAppCloudScan.class) {
			if (!isRunning()) {
				setRunning(true);
				Tracer.d("ScheduledAppCloudScan", "Scan: created");
				data = new ScheduledAppCloudScan(context);
			}
		}
		return data;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.FullAppCloudScan#updateScanCount()
	 */
	@Override
	protected void updateScanCount() {
		mScanned++;
		if (mScanned == mTotal) {
			setRunning(false);
			synchronized(mSignal) {
				mDone = true;
				mSignal.notify();
				// Stored as a string of milliseconds since the epoch.
				PrivacyAppDB.setProperty(mContext, "UrldataLastUpdated", Long.toString(System.currentTimeMillis()));
				UrlReputationUpdate.setupNextUpdate(mContext);
				notifyUrlUpdated();
				Tracer.d("ScheduledAppCloudScan", "Scan: ended");
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.FullAppCloudScan#updateHash()
	 */
	@Override
	protected void updateHash() {
		PrivacyAppDB appDb = null;
		
		try {
		    appDb = new PrivacyAppDB(mContext);
		    // Only installed packages whose IDs are in this set are hashed; an empty set skips the
		    // package query entirely.
		    Set<String> apps = appDb.getAppIdsWithNoHash();
		    
		    if (!apps.isEmpty()) {
			    PackageManager pm = mContext.getPackageManager();
				for (PackageInfo pi: pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
			        if (apps.contains(pi.packageName)) {
			        	Tracer.d("ScheduledAppCloudScan", "updateHash packageName = " + pi.packageName);
			            String appHash = PackageData.getAppHash(pi);
			            long fSize = PackageData.getAppFileSize(pi);
			            appDb.updateAppHashFileSize(pi.packageName, appHash, fSize);
			        }
			    }
		    }
		} catch (Exception e) {
			Tracer.d("ScheduledAppCloudScan", "*** AA Exception ***", e);
		} finally {
			if (appDb != null) {
				try {
					appDb.close();
				} catch (Exception e) {
					Tracer.d("ScheduledAppCloudScan", "*** AA Exception ***", e);
				}
			}
		}
		// Sent even when the hash update ended in an exception.
		notifyHashUpdated();
	}
}
