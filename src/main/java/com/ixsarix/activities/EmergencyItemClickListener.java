/*
 * Dials the emergency number picked from the list, then dismisses the list dialog in every case.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.zenrivio.resources.R;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;

class EmergencyItemClickListener implements DialogInterface.OnClickListener {
	final EmergencyCallClickListener parentListener;

	EmergencyItemClickListener(EmergencyCallClickListener parentListener) {
		this.parentListener = parentListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is dialed with the true flag and without a SIM check. Other items are dialed with
		// false, and only when the SIM is ready.
		if(which == 0){
			LockPhone.callManager.getInstance(parentListener.phone.activityContext).dialCall(LockPhone.callManager.getInstance(parentListener.phone.activityContext).getNumber(which), true);
		} else {
			if (PhoneUtils.isSIMReady(parentListener.phone.activityContext)){
				String callNumber = LockPhone.callManager.getInstance(parentListener.phone.activityContext).getNumber(which);
				LockPhone.callManager.getInstance(parentListener.phone.activityContext).dialCall(callNumber ,false);
			} else {
				// Without a ready SIM nothing is dialed; an error message with the invalid SIM
				// state text is shown instead.
				MessageUtils.displayMessage(parentListener.phone.activityContext, parentListener.phone.getString(R.string.ws_uploadmedia_network_error), parentListener.phone.getString(R.string.ws_error_invalid_sim_state), null);
			}
		}
		// dismiss dialog
		dialog.dismiss();
	}
}
