/*
 * Runs the app launch in the background under InitService.LOCK and also serves as the launch
 * manager's listener. launchStatus becomes 2 when launchVsm succeeds, and 0 when it fails or the
 * app is asked to stop. A stop request also stops the owner service if it can still be reached.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;

import java.lang.ref.WeakReference;

class LaunchThread extends Thread implements
		LaunchManager.OnVsmLaunchListener {
	final InitService service;
	private Context context;
	private WeakReference<InitService> serviceRef = null;
	private Intent intent;

	public LaunchThread(InitService service, InitService ownerService,
			Intent intent) {
		super();
		this.service = service;
		// The context, the weak service reference and the intent are set only when both arguments
		// are non-null; otherwise stop requests never call stopSelf.
		if (ownerService != null && intent != null) {
			context = ownerService.getApplicationContext();
			serviceRef = new WeakReference<InitService>(ownerService);
			this.intent = intent;
		}
	}

	@Override
	public void onEnableAllFeatures() {
		Tracer.d("InitService", ".onEnableAllFeatures");
		service.enableAllFeatures();
	}

	@Override
	public void onStopApp() {
		service.launchStatus = 0;
		if (serviceRef != null) {
			InitService svc = serviceRef.get();
			if (svc != null) {
				Tracer.d("InitService", "stopSelf");
				svc.stopSelf();
			}
		}
	}

	@Override
	public void run() {
		synchronized (InitService.LOCK) {
			Tracer.d("InitService", ".run");
			LaunchManager launchMgr = new LaunchManager(context, intent, this);
			Tracer.d("InitService", "LaunchVsmThread launchVsm");
			if (launchMgr.launchVsm()) {
				service.launchStatus = 2;
			} else {
				service.launchStatus = 0;
			}
		}
	}
}
