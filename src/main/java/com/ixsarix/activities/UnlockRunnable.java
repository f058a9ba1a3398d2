/*
 * Prepares the LockPhone for unlock and then finishes it, in that order.
 */
package com.ixsarix.activities;

class UnlockRunnable implements Runnable {
	final LockPhone phone;

	UnlockRunnable(LockPhone phone1, LockPhone phone) {
		this.phone = phone;
	}

	public void run() {
		phone.prepareForUnlock();
		phone.finish();
	}
}
