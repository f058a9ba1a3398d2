/*
 * Cancel listener for the emergency number list. When the list is cancelled, for example by
 * pressing back, it dismisses the dialog.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class EmergencyDialogCancelListener implements DialogInterface.OnCancelListener {
	final EmergencyCallClickListener parentListener;

	EmergencyDialogCancelListener(EmergencyCallClickListener listener){
		this.parentListener = listener;
	}

	public void onCancel(DialogInterface dialog){
		dialog.dismiss();
	}
}
