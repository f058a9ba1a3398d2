/*
 * start runs startCloudScan on a separate thread, which calls updateHash, builds the scan list,
 * hands it to the CloudScanMgr singleton and then waits on mSignal. Each per-app callback writes
 * URL data and calls updateScanCount, where the subclass decides when the whole scan is finished.
 * mSignal and mDone are the state shared between the waiting thread and the callbacks, and
 * subclasses set mDone while holding mSignal so the wait loop sees it.
 */
package com.zenrivio.mobile.privacy.cloudscan;

import android.content.Context;

import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.cloudscan.CloudScanObject;
import com.zenrivio.cloudscan.CloudScanResultIF;
import com.zenrivio.cloudscan.ResponseData.AppInfo;
import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.app.ContentObserverUrls;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for scans that send apps to CloudScanMgr on a worker thread, store the returned URLs in
 * PrivacyAppDB and announce changes through content URIs. Subclasses must set mDone and notify
 * mSignal from updateScanCount, or startCloudScan stays blocked.
 */
public abstract class AbsAppCloudScan implements CloudScanResultIF, com.zenrivio.mobile.privacy.cloudscan.AppCloudScan {
	protected Context mContext;
	protected Thread mThread;
	protected Object mSignal = new Object();
	/**
	 * Checked in a loop while holding mSignal, so a notify sent before the wait starts is not lost
	 * and a spurious wakeup goes back to waiting.
	 */
	protected boolean mDone = false;
	
	public AbsAppCloudScan(Context context) {
		mContext = context;
	}

	@Override
    public void cancel() {
	}
	
	protected abstract List<CloudScanObject> createCloudScanList();
	
    protected void notifyErrorCondition() {
        mContext.getContentResolver().notifyChange(ContentObserverUrls.getCloudScanErrorUrl(mContext), null);
    }

    /**
     * The error code is not passed on; every failure produces the same error URI change.
     */
    protected void notifyErrorCondition(int errcode) {
    	notifyErrorCondition();
    }

	protected void notifyHashUpdated() {
        mContext.getContentResolver().notifyChange(ContentObserverUrls.getCloudScanHashUpdatedUrl(mContext), null);
	}
	
	protected void notifyUrlUpdated() {
        mContext.getContentResolver().notifyChange(ContentObserverUrls.getCloudScanUrlUpdatedUrl(mContext), null);
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.cloudscan.CloudScanResultIF#onCloudScanFailed(java.lang.String, int, java.lang.String)
	 */
	@Override
	public void onCloudScanFailed(String packagename, int errCode, String errMsg) {
    	// Failures count toward completion too, so a failed app still advances the count the
    	// waiting thread depends on.
    	notifyErrorCondition(errCode);
    	updateScanCount();
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.cloudscan.CloudScanResultIF#onCloudScanFinished(com.zenrivio.cloudscan.ResponseData.AppInfo)
	 */
	@Override
	public void onCloudScanFinished(AppInfo appInfo) {
		// The condition reduces to a non-null, non-empty package name; otherwise only the error
		// URI is notified and updateScanCount is not called.
		if (appInfo.appPkgName != null && (appInfo.appPkgName == null || !appInfo.appPkgName.equals(""))) {   
	        List urls = appInfo.urlList;
	        // A missing URL list is stored as an empty one, so a successful result still records
	        // its timestamp.
	        if (urls == null)
	      	  urls = new ArrayList();
			
			Long now = System.currentTimeMillis();
	        
	        PrivacyAppDB db = null;
	        try {
		        db = new PrivacyAppDB(mContext);
	        
	            // Codes 0 and 100 replace the stored URLs, code 1 only refreshes the timestamp,
	            // and any other code leaves the database untouched but is still counted.
	            if (appInfo.resultCode == 0 || appInfo.resultCode == 100) {
	                db.addOrUpdateAppURLs(appInfo.appPkgName, urls, now);
	            }
	            else {
		           	 if (appInfo.resultCode == 1) {
		           		 db.updateUrlLastUpdatedForApplication(appInfo.appPkgName, now);
		           	 }
	            }
	        }
	        catch (Exception e) {
	        	Tracer.d("AbsAppCloudScan", "*** AA Exception ***", e);
	        } finally {
	        	// db stays null if the constructor throws, so close is only tried on an opened
	        	// database.
	        	if (db != null) {
	        		try {
	        			db.close();
	        		} catch (Exception e) {
	        			Tracer.d("AbsAppCloudScan", "*** AA Exception ***", e);
	        		}
	        	}
	        }

	        // Called after the database is closed, so this result is already written when the
	        // count can release the waiter.
	        updateScanCount();
		}
		else {
			notifyErrorCondition();
		}
	}

	@Override
	public void start() {
		mThread = new CloudScanStartThread(this);
	    mThread.setPriority(UIUtil.getScanThreadPriority());				
		mThread.start();
	}

	protected void startCloudScan() {
		// Hashes are refreshed first so that a list built from the database can see the new
		// values.
		updateHash();
		
		List<CloudScanObject> list = createCloudScanList();
		// With a null or empty list no request is sent and the method returns at once without
		// waiting.
		if (list != null && !list.isEmpty()) {
	        CloudScanMgr.getInstance().init(mContext);
	        CloudScanMgr.getInstance().scanRequest(list);
	        
	        // block until updateScanCount() signals that the scan is done
	        synchronized(mSignal) {
	        	try {
	        		while (!mDone) {
	        			mSignal.wait();
	        		}
	        	}
	        	catch (InterruptedException e) {
		        	// An interrupt ends the wait early and the method returns before the scan has
		        	// finished.
		        	Tracer.d("AbsAppCloudScan", "*** AA Exception ***", e);
	        	}
	        }
		}
	}
	
	protected abstract void updateScanCount();
	
	protected abstract void updateHash();
}
