/*
 * Runnable that asks the LockPhone to show the SIM_IMSI_ADDED error or dialog on its
 * activityContext, with the true flag.
 */
package com.ixsarix.activities;

import com.ixsarix.utils.Constants;

class SimAddedRunnable implements Runnable {
	final LockPhone phone;

	SimAddedRunnable(LockPhone phone) {
		this.phone = phone;
	}

	public void run() {
		phone.showErrorOrDialog(phone.activityContext,
				Constants.DialogID.SIM_IMSI_ADDED, true);
	}
}
