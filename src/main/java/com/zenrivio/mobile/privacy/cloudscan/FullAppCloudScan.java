/*
 * Scans every app the database returns in one request and counts the scan finished once callbacks
 * equal the list size. A static running flag allows one such scan at a time: createScan sets it,
 * and completion or the worker thread clears it.
 */
package com.zenrivio.mobile.privacy.cloudscan;

import android.content.Context;

import com.zenrivio.cloudscan.CloudScanObject;
import com.zenrivio.cloudscan.ResponseData.AppInfo;
import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.List;

public class FullAppCloudScan extends AbsAppCloudScan {
	/**
	 * Shared by all instances and subclasses; accessed through the synchronized static methods,
	 * which lock FullAppCloudScan.class.
	 */
	private static boolean running = false;
	
	protected int mTotal = 0;		
	protected int mScanned = 0;			
	
	protected FullAppCloudScan(Context context) {
		super(context);
	}
	
	/**
	 * Returns null while another scan is running, so callers must check before calling start.
	 */
	public static synchronized AppCloudScan createScan(Context context) {
		if (isRunning()) {
			return null;
		}
		setRunning(true);
		return new FullAppCloudScan(context);
	}
	
	protected static synchronized boolean isRunning() {
		return running;
	}
	
	protected static synchronized void setRunning(boolean value) {
		running = value;
	}
	
	@Override
	protected List<CloudScanObject> createCloudScanList() {
		List<CloudScanObject> ret = PrivacyAppDB.getAllAppForCloudScan(mContext, this);
		// Set here, before any result arrives, because updateScanCount compares against it.
		mTotal = (ret == null)?0:ret.size();
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.AbsAppCloudScan#onCloudScanFailed(java.lang.String, int, java.lang.String)
	 */
	@Override
	public void onCloudScanFailed(String packagename, int errCode, String errMsg) {
		super.onCloudScanFailed(packagename, errCode, errMsg);
		
		Tracer.d("FullAppCloudScan", "onCloudScanFailed: on " + packagename + " errCode = " + errCode + " " + errMsg);
		Tracer.d("FullAppCloudScan", "onCloudScanFailed: mTotal=" + mTotal + " ::::: mScanned=" + mScanned);
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.AbsAppCloudScan#onCloudScanFinished(com.zenrivio.cloudscan.ResponseData.AppInfo)
	 */
	@Override
	public void onCloudScanFinished(AppInfo appInfo) {
		super.onCloudScanFinished(appInfo);

		Tracer.d("FullAppCloudScan", "onCLoudScanFinished: mTotal=" + mTotal + " ::::: mScanned=" + mScanned);
	}

	@Override
	protected void updateScanCount() {
		// Example: with three apps, the third callback, success or failure, brings mScanned to 3
		// and releases the waiting thread.
		mScanned++;
		if (mScanned == mTotal) {
			setRunning(false);
			synchronized(mSignal) {
				mDone = true;
				mSignal.notify();
				notifyUrlUpdated();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.AbsAppCloudScan#updateHash()
	 */
	@Override
	protected void updateHash() {
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.mobile.privacy.cloudscan.AbsAppCloudScan#start()
	 */
	@Override
	public void start() {
		// FullCloudScanThread also clears the running flag when startCloudScan returns or throws.
		mThread = new FullCloudScanThread(this);
	    mThread.setPriority(UIUtil.getScanThreadPriority());				
		mThread.start();
	}
}
