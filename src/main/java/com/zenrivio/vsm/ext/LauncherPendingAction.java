/*
 * Chooses where the launcher goes after licensing: with no VSM features it launches by action,
 * otherwise it opens the main launcher activity.
 */
package com.zenrivio.vsm.ext;

import com.zenrivio.vsm.ext.common.api.VsmFeatureList;
import com.zenrivio.vsm.ext.common.internal.VsmFeatureMgr;

class LauncherPendingAction implements Runnable {
	final LauncherEx launcher;
	
	LauncherPendingAction(LauncherEx launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		VsmFeatureList vsmFeatureList = VsmFeatureMgr.getInstance(launcher);
		if (vsmFeatureList.equals(VsmFeatureList.NONE_FEATURES)) 
			launcher.launchByAction();
		else
			launcher.launchMainActivity();
	}
}
