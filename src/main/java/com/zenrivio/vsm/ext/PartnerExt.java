/*
 * Partner extension factory that supplies the license-admin and event-report modules and keeps the
 * one license-check result listener. Every read and write of that listener is synchronized on this
 * instance, so registration on one thread and lookup on another see a consistent value.
 */
package com.zenrivio.vsm.ext;

import android.content.Context;

import com.zenrivio.app.MainActivity;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF.LicenseCheckResultIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsm.ext.framework.VsmModuleId;

public class PartnerExt extends ExtensionFactory {
	/**
	 * Holds at most one listener; a new registration replaces the previous one.
	 */
	private LicenseCheckResultIF 	m_lcr = null;
	
	public PartnerExt(Context context) {
		super(context);
	}
	
	public LicenseCheckResultIF getLcr() {
		synchronized(this) {
			return m_lcr;
		}
	}

	public Class<?> getMainActivityClass() {
		return MainActivity.class;
	}
	
	@Override
	public VsmModuleIF queryModule(VsmModuleId moduleId) {
		// Each query gets a new license module, while the event reporter is a shared singleton.
		if (moduleId.equals(LicenseAdminIF.VSM_MODULE_LICENSE_ADM))
			return new LicenseAdminModule(getApplicationContext());
		else if (moduleId.equals(VsmEventReportIF.MODULE_ID))
			return VsmEventReporter.getInstance(getApplicationContext());
		return ExtensionFactory.NOT_IMPLEMENTED_MODULE;
	}
	
	public void registerLcr(LicenseCheckResultIF lcr) {
		synchronized(this) {
			// A null argument is ignored, so only unregisterLcr can clear the listener.
			if (lcr != null)
				m_lcr = lcr;
		}
	}
	
	public void unregisterLcr(LicenseCheckResultIF lcr) {
		synchronized(this) {
			// Identity comparison: only the currently registered listener clears the slot, and
			// passing any other one changes nothing.
			if (lcr == m_lcr)
				m_lcr = null;
		}
	}
}
