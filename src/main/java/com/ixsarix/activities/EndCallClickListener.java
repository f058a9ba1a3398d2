/*
 * Logs the press under the LockPhone tag, then calls endCall on the call manager obtained for the
 * LockPhone's activityContext.
 */
package com.ixsarix.activities;

import android.view.View;

import com.ixsarix.utils.DebugUtils;

class EndCallClickListener implements View.OnClickListener {
	final LockPhone phone;

	EndCallClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(View v) {
		DebugUtils.DebugLog("LockPhone",
				"******* end call button pressed ********");
		LockPhone.callManager.getInstance(phone.activityContext).endCall();
	}
}
