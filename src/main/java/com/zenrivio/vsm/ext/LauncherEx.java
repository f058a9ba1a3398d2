/*
 * Activity that, given a non-empty ExtraAction extra, attaches a pending launch action to the
 * license-check result holder and starts a background license check through the partner
 * extension's license module. When the pending action runs, it calls one of the two launch methods
 * below. Each of them finishes this activity whether or not starting the target succeeds.
 */
package com.zenrivio.vsm.ext;

import android.app.Activity;
import android.os.Bundle;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.internal.VsmLcrMgr;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsmandroid.Launcher;

public class LauncherEx extends Activity {
	
	/**
	 * Passes the incoming ExtraAction on to the launcher and sets CheckRunUpdate to false.
	 */
	final void launchMainActivity() {
		try {
			startActivity(InternalIntent.get(this, Launcher.class).putExtra("ExtraAction", getIntent().getStringExtra("ExtraAction"))
					.putExtra("CheckRunUpdate", false));
		}
		catch (Exception e) {
			
		}
		finally {
			finish();
		}
	}
	
	final void launchByAction() {
		try {
			startActivity(InternalIntent.get(this, "mcafee.intent.action.launcher"));
		}
		catch (Exception e) {
			
		}
		finally {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String s = getIntent().getStringExtra("ExtraAction");
		// With no action there is nothing to launch, so the activity closes at once.
		if (s == null || s.length() < 1) {
			finish();
			return;
		}
		
		VsmLcrMgr lcrMgr = VsmLcrMgr.getInstance(getApplicationContext());
		// The holder is checked for null again after setVsmLcr, so the pending action is attached
		// only if one now exists.
		if (lcrMgr.getVsmLcr() == null)
			lcrMgr.setVsmLcr();
		if (lcrMgr.getVsmLcr() != null)
			lcrMgr.getVsmLcr().setPendingAction(new LauncherPendingAction(this));
		
    	VsmModuleIF m = ((PartnerExt) PartnerExt.getInstance(this)).queryModule(LicenseAdminIF.VSM_MODULE_LICENSE_ADM);
    	// With no usable license module it returns without starting a check and without finishing.
    	if (m.equals(PartnerExt.NOT_IMPLEMENTED_MODULE) || !(m instanceof LicenseAdminIF)) {
    		Tracer.d("LauncherEx", "license module not found in MMS.");
    		return;
    	}
    	
    	LicenseCheckThread t = new LicenseCheckThread(this, m);
    	// Runs the check at minimum priority so onCreate returns without waiting for it.
    	t.setPriority(Thread.MIN_PRIORITY);
    	t.start();
	}
}
