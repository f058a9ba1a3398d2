/*
 * Keeps one shared license-check listener and links it to the license admin module obtained from
 * ExtensionFactory. setVsmLcr registers a new LicenseAdmin when the module has no listener, and
 * clearVsmLcr unregisters it. Both act only when the module is implemented and is a
 * LicenseAdminIF.
 */
package com.zenrivio.vsm.ext.common.internal;

import android.content.Context;

import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;

public class VsmLcrMgr {
	private static VsmLcrMgr instance = null;
	private LicenseAdminIF.LicenseCheckResultIF lcrListener = null;
	private Context context = null;

	private VsmLcrMgr(Context _context) {
		context = _context.getApplicationContext();
	}

	public static VsmLcrMgr getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used; later calls return the same instance
			// whatever context they pass.
			instance = new VsmLcrMgr(context);
		}
		return instance;
	}

	public synchronized void clearVsmLcr() {

		ExtensionFactory ef = ExtensionFactory.getInstance(context);
		VsmModuleIF vmif = ef.queryModule(LicenseAdminIF.VSM_MODULE_LICENSE_ADM);

		if (ExtensionFactory.NOT_IMPLEMENTED_MODULE != vmif
				&& vmif instanceof LicenseAdminIF) {
			LicenseAdminIF laif = (LicenseAdminIF) vmif;

			// lcrListener keeps its value, so a later setVsmLcr does not register again.
			laif.unregisterListener(lcrListener);
		}
	}

	public synchronized LicenseAdminIF.LicenseCheckResultIF getVsmLcr() {
		return lcrListener;
	}

	public synchronized void setVsmLcr() {
		VsmModuleIF vmif = null;

		// Once a listener is held this returns at once. If the module is missing the listener
		// stays null, so a later call tries again.
		if (lcrListener == null) {
			ExtensionFactory ef = ExtensionFactory.getInstance(context);
			vmif = ef.queryModule(LicenseAdminIF.VSM_MODULE_LICENSE_ADM);

			if (ExtensionFactory.NOT_IMPLEMENTED_MODULE != vmif
					&& vmif instanceof LicenseAdminIF) {
				LicenseAdminIF laif = (LicenseAdminIF) vmif;
				lcrListener = laif.getLcr();

				if (lcrListener == null) {
					lcrListener = new LicenseAdmin(context);
					laif.registerListener(lcrListener);
				}
			}
		}
	}
}
