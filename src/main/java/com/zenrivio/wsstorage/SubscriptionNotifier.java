/*
 * Worker thread that, when run, asks LicenseManager to notify license observers of a subscription
 * change, using the StateManager's context.
 */
package com.zenrivio.wsstorage;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;

class SubscriptionNotifier extends Thread{
	
	final StateManager manager;
	SubscriptionNotifier(StateManager manager){	this.manager = manager;	}
	
	@Override
	public void run(){ 
		Tracer.d("StateManager", "Informing other components about subscription change: ");
		LicenseManager.getInstance(manager.mContext).notifyLicenseChanged();
	}
}
