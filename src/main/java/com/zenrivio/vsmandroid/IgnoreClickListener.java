/*
 * Handles the "yes" button of the ignore prompt in AlertDetails: it adds the alert's package and
 * virus name to TrustedPUPManager, records the action and result on the infected object, refreshes
 * the infection lists and closes the activity.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

import com.zenrivio.debug.Tracer;

class IgnoreClickListener implements DialogInterface.OnClickListener {
	final AlertDetails details;

	IgnoreClickListener(AlertDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tracer.d("AlertDetails", "click yes to ignore");

		// The infected object is cast to PackageScanObj, so the alert must be about an installed
		// package.
		PackageScanObj pkg = (PackageScanObj) this.details.currentAlert.infectedObject
				.getObj();

		boolean bRet = TrustedPUPManager.getInstance(
				this.details.getApplicationContext())
				.add(new PUPItem(
						this.details.getApplicationContext(), pkg.getPackageName(),
						this.details.currentAlert.infectedObject
								.getVirusName()));

		// action 3: ignore; result 0 on success, -1 on failure
		this.details.currentAlert.infectedObject
				.setAction(3);
		this.details.currentAlert.infectedObject
				.setResult(bRet ? 0
						: -1);

		// refresh data
		InfectionListViewBase
				.refreshManagedObjects(this.details.currentAlert.infectedObject);

		// The activity returns result 0 even when the add failed; the failure is recorded only in
		// the object's result.
		this.details.setResult(0);
		this.details.finish();
	}
}
