/*
 * Background thread that runs a license check with recheck false; the cast requires a
 * LicenseAdminIF module, which LauncherEx verifies first.
 */
package com.zenrivio.vsm.ext;

import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;

class LicenseCheckThread extends Thread {
	final LauncherEx 	launcher;
	final VsmModuleIF 	module;
	
	LicenseCheckThread(LauncherEx launcher, VsmModuleIF module) {
		this.launcher = launcher;
		this.module = module;
	}

	@Override
	public void run() {
		((LicenseAdminIF) module).checkLicense(false);
	}
	
	
}
