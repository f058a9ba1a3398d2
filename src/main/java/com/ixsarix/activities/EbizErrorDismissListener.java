/*
 * Dialog button listener that clears EbizPaymentActivity's static errDialog and finishes the
 * activity held in its static ebizActivity field.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class EbizErrorDismissListener implements DialogInterface.OnClickListener {
	final EbizPaymentActivity.webViewClient webClient;

	EbizErrorDismissListener(EbizPaymentActivity.webViewClient client) {
		webClient = client;
	}

	public void onClick(DialogInterface dialog, int which) {
		EbizPaymentActivity.errDialog = null;
		EbizPaymentActivity.ebizActivity.finish();
	}

}
