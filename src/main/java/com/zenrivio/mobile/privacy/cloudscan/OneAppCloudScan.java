/*
 * Scans one app looked up by package name, so the first result or failure callback completes the
 * scan.
 */
package com.zenrivio.mobile.privacy.cloudscan;

import android.content.Context;

import com.zenrivio.cloudscan.CloudScanObject;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.ArrayList;
import java.util.List;

public class OneAppCloudScan extends AbsAppCloudScan {
	private String scanTag;
	private String packageName;
	
	private OneAppCloudScan(Context context, String packageName, String scanTag) {
		super(context);
		this.scanTag = scanTag;
		this.packageName = packageName;
	}

	public static AppCloudScan createScan(Context context, String packageName, String scanTag) {
		return new OneAppCloudScan(context, packageName, scanTag);
	}

	@Override
	protected List<CloudScanObject> createCloudScanList() {
		AppData appData = PrivacyAppDB.getAppDataByPkgName(mContext, packageName);
		// An unknown package yields null, so startCloudScan sends nothing and returns without
		// waiting.
		if (appData == null)
			return null;
		List<CloudScanObject> list = new ArrayList<CloudScanObject>();
		CloudScanObject addr = new CloudScanObject(mContext, packageName, this);
		String appHash = appData.apphash;
		// Hash and file size are set only when a non-empty hash is stored.
		if(appHash != null && appHash.length() > 0) {
			addr.init(appHash, appData.filesize);
		}
		addr.m_lLastUpdateTime = appData.urldatalastupdated;
		list.add(addr);
		return list;
	}
	
	@Override
	protected void updateScanCount() {
		// No counting here: the first callback sets mDone and wakes the waiter.
		synchronized(mSignal) {
			mDone = true;
			mSignal.notify();
			notifyUrlUpdated();
		}
	}

	@Override
	protected void updateHash() {
	}
}
