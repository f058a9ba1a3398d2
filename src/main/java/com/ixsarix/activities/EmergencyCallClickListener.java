/*
 * Handles the emergency call button. With exactly one emergency number, it dials that number
 * directly. Otherwise it shows a list dialog of the numbers, and that dialog's item and cancel
 * listeners handle the choice.
 */
package com.ixsarix.activities;

import android.app.AlertDialog;
import android.view.View;

import com.zenrivio.resources.R;

class EmergencyCallClickListener implements View.OnClickListener {
	final LockPhone phone;

	EmergencyCallClickListener(LockPhone phone) {
		this.phone = phone;
	}

	public void onClick(View v) {
		int listSize = LockPhone.callManager.getInstance(phone.activityContext).getCount();
		// A count of 0 also takes the list branch, which shows an empty list.
		if (listSize == 1) {
			// we just got one number. dial that number
			LockPhone.callManager.getInstance(phone.activityContext).dialCall(
					(LockPhone.callManager.getInstance(phone.activityContext).getNumber(0)), true);
		} else {
			// The dialog is built on the LockPhone itself as its context, not on activityContext.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					phone);
			builder.setTitle(phone.getString(R.string.ws_emergency_select));
			// The item array is sized to listSize, taken before the list is fetched again here.
			builder
			.setItems(
					(LockPhone.callManager.getInstance(phone.activityContext).getEmergencyList())
							.toArray(new CharSequence[listSize]),
							new EmergencyItemClickListener(this)).setOnCancelListener(
									new EmergencyDialogCancelListener(this)).setCancelable(true)
									.create().show();
		}
	}
}
