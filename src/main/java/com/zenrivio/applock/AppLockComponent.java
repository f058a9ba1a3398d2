/*
 * Starts or stops the app-lock background service to match whether the license enables the
 * feature, and keeps doing so for later license changes once initialize has registered it.
 * clearUserData stops the service and empties the stored locked-application list. Finalization
 * disables the shared AppLockManager instance.
 */
package com.zenrivio.applock;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zenrivio.applock.app.AppLockManager;
import com.zenrivio.applock.app.AppLockService;
import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.component.Component;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;

/**
 * Component class for AppLock feature. 
 */
public class AppLockComponent implements Component, LicenseObserver {
	
	/**
	 * Feature key passed to LicenseManager.isFeatureEnabled; onLicenseChanged decides the service
	 * state from it.
	 */
	public static final String APPLOCK_FEATURE_URI = "aa";
	
	private final Context appContext;
	
	AppLockManager lockManager = null; 
	public AppLockComponent(Context ctx, AttributeSet attrs) {
		// Keeps the application context rather than the one passed in, so the component holds no
		// reference to a shorter-lived context.
		appContext = ctx.getApplicationContext();
		
	}
	
	void startAppLockService() {
		Intent monitorS = new Intent(appContext, AppLockService.class);
		appContext.startService(monitorS);
	}
	
	void stopAppLockService() {
		Intent monitorS = new Intent(appContext, AppLockService.class);
		appContext.stopService(monitorS);
	}
	

	@Override
	public void clearUserData() {
		stopAppLockService();
		LockedApplications lockedApps = LockedApplications.getInstance(appContext);
		if (lockedApps != null) {
			lockedApps.clear();
		}
	}

	@Override
	public void finalize() throws Throwable {
		
		Tracer.d("AppLockComponent", "AppLock finalized");
		AppLockManager lockManager = AppLockManager.getInstance(appContext);
		if(lockManager != null){
			lockManager.disable();
		}
		super.finalize();
		
	}

	@Override
	public void initialize() {   
        // Registering before the direct onLicenseChanged call means later changes are picked up
        // too, while the direct call syncs the service with the current license.
        LicenseManager.getInstance(appContext).registerLicenseObserver(this);

	    onLicenseChanged();

        Tracer.d("AppLockComponent", "AppLock initialized");
	}
	
	@Override
	public void onLicenseChanged() {

		if (LicenseManager.getInstance(appContext).isFeatureEnabled(APPLOCK_FEATURE_URI)) {
			startAppLockService();
		} else {
			stopAppLockService();
		}
	}

}
