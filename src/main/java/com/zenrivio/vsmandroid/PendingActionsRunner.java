/*
 * Checks the feature manager for the launch context: if it equals the no-features list the launch
 * is stopped, otherwise waiters on the launch manager are notified.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.api.VsmFeatureList;
import com.zenrivio.vsm.ext.common.internal.VsmFeatureMgr;

class PendingActionsRunner implements Runnable {
	final LaunchManager manager;
	
	PendingActionsRunner(LaunchManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		VsmFeatureMgr obj = VsmFeatureMgr.getInstance(manager.context);
		Tracer.d("LaunchManager", "PendingActions.run " + obj);

		if (obj.equals(VsmFeatureList.NONE_FEATURES))
			manager.stopLaunch();
		else
			manager.notifyWaiters();
	}
}
