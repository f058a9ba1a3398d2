/*
 * License module that turns the single "vsm" license flag into a feature list and hands it to the
 * listener registered with the PartnerExt singleton. Registration and lookup are delegated to that
 * singleton, so every instance of this module shares one listener.
 */
package com.zenrivio.vsm.ext;

import android.content.Context;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.vsm.ext.common.api.VsmFeatureList;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.framework.VsmModuleId;

class LicenseAdminModule implements LicenseAdminIF {
	private final Context context;
	
	LicenseAdminModule(Context context) {
		this.context = context.getApplicationContext();
	}
	
	@Override
	public void checkLicense(boolean recheck) {
		VsmFeatureList vsmFList = new VsmFeatureList();
		// Features switch on or off all together, and the recheck flag is not consulted.
		if (LicenseManager.getInstance(context).isFeatureEnabled("vsm"))
			vsmFList.enableAll();
		else
			vsmFList.disableAll();
		
		// Delivers the result to whichever listener PartnerExt holds at the moment of this call.
		getLcr().callback(vsmFList);
	}

	@Override
	public LicenseCheckResultIF getLcr() {
		return ((PartnerExt) PartnerExt.getInstance(null)).getLcr();
	}

	@Override
	public VsmModuleId getModuleId() {
		return VSM_MODULE_LICENSE_ADM;
	}

	@Override
	public void registerListener(LicenseCheckResultIF listener) {
		((PartnerExt) PartnerExt.getInstance(null)).registerLcr(listener);
	}

	@Override
	public void unregisterListener(LicenseCheckResultIF listener) {
		((PartnerExt) PartnerExt.getInstance(null)).unregisterLcr(listener);
	}
}
