/*
 * Receives license check results as feature lists and switches the app between enabled and
 * disabled to match. callback runs applyFeatures under this object's lock. applyFeatures copies a
 * changed list into VsmFeatureMgr, enables the app on full features and disables it on none, then
 * posts any action saved by setPendingAction to the main thread.
 */
package com.zenrivio.vsm.ext.common.internal;

import android.content.Context;
import android.os.Handler;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.api.VsmFeatureList;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsmandroid.Launcher;
import com.zenrivio.vsmandroid.VSMGlobal;

public class LicenseAdmin implements LicenseAdminIF.LicenseCheckResultIF {
	private final Context context;
	/**
	 * Holds at most one action; a second setPendingAction before the next callback replaces the
	 * first.
	 */
	private Runnable pendingAction = null;

	public LicenseAdmin(Context _context) {
		context = _context.getApplicationContext();
	}

	private void enableVsm() {
		Tracer.d("LicenseAdmin", "[LicenseAdmin]: VSM enabled");
		VSMGlobal.forbiddenApp(ExtensionFactory.getInstance(null).getApplicationContext(), false);
		Launcher.launch(ExtensionFactory.getInstance(null).getApplicationContext(), true);
	}

	private void applyFeatures(VsmFeatureList features) {
		VsmFeatureMgr mf = VsmFeatureMgr.getInstance(context);

		// Nothing is switched when the list is unchanged. A list that is neither full nor none is
		// copied without enabling or disabling.
		if (!mf.equals(features)) {
			mf.copy(features);
			if (mf.equals(VsmFeatureList.FULL_FEATURES)) {
				enableVsm();
			} else if (mf.equals(VsmFeatureList.NONE_FEATURES)) {
				disableVsm();
			}
		}
		// call the pending action if there is one
		runPendingAction();
	}

	private void disableVsm() {
		Tracer.d("LicenseAdmin", "[LicenseAdmin]: VSM disabled");
		VSMGlobal.forbiddenApp(ExtensionFactory.getInstance(null).getApplicationContext(), true);
		VSMGlobal.closeAppAsync(ExtensionFactory.getInstance(null).getApplicationContext());
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			Handler handler = new Handler(ExtensionFactory.getInstance(null).getApplicationContext().getMainLooper());
			handler.post(pendingAction);
		}
		// Cleared on every call, so each saved action is posted at most once, including when the
		// features did not change.
		pendingAction = null;
	}

	@Override
	public void callback(VsmFeatureList features) {
		synchronized (this) {
			applyFeatures(features);
		}
	}

	@Override
	public void setPendingAction(Runnable action) {
		pendingAction = action;
	}
}
