/*
 * Applies subscription data from the payment page to the local config. It reads a level and an
 * auto-renew flag from the JSON and passes them, with the server time, to ConfigManager. On
 * success it records the purchase and closes the payment activity. Any failure ends the payment
 * with a sync error message.
 */
package com.ixsarix.activities;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.ODTUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubscriptionSyncTask implements Runnable {
	final EbizPaymentActivity.EbizPaymentControlInterface controlInterface;
	final JSONObject syncData; 

	SubscriptionSyncTask(EbizPaymentActivity.EbizPaymentControlInterface control, JSONObject data){
		controlInterface = control;
		syncData = data;
	}

	public void run() {
		try {
			String eSubLevel = syncData.getString("SL");
			int autoRenew = syncData.getInt("AR");
			// An AR of 1 maps to "4"; any other value, such as 0, maps to "3".
			String eAutoSubs = (autoRenew == 1 ? "4" : "3");
			DebugUtils.DebugLog("EbizPaymentActivity", "EbizSubscriptionSync " + eSubLevel+ "Boolean autoRenew "+ autoRenew);
			long currentTime = PolicyManager.getInstance(EbizPaymentActivity.mContext).getCurrentTimeFromServer();
			boolean success = ConfigManager.getInstance(EbizPaymentActivity.mContext).handleServerSubscriptionInformation(eAutoSubs, eSubLevel, currentTime);
			if (success) {
				ODTUtils.purchaseSucceeded(EbizPaymentActivity.mContext);
				EbizPaymentActivity.ebizActivity.finish();
				// Returning here skips the error exit below.
				return;
			}
		} catch (JSONException je) {
			DebugUtils.ErrorLog("EbizPaymentActivity", "EbizSubscriptionSync ", je);
		} catch (Exception e) {
			// falls through to the sync error exit
		}
		// Reached on a missing JSON key, on any other exception, or when ConfigManager returns
		// false.
		controlInterface.EbizExitPayment(true, controlInterface.context.getString(R.string.ws_ebiz_sub_sync_error));
	}
}
