/*
 * Runnable that opens the stored url through PhoneUtils.openURL, using EbizPaymentActivity's
 * static mContext rather than the control interface it holds.
 */
package com.ixsarix.activities;

import com.ixsarix.utils.PhoneUtils;

class OpenUrlTask implements Runnable {
	final EbizPaymentActivity.EbizPaymentControlInterface controlInterface;
	final String url;

	OpenUrlTask(EbizPaymentActivity.EbizPaymentControlInterface control, String locn){
		controlInterface = control;
		url = locn;
	}

	public void run() {
		PhoneUtils.openURL(EbizPaymentActivity.mContext, url);
	}
}
