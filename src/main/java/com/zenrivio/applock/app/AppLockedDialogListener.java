/*
 * Dialog click listener that holds the AppLocked instance it was created for.
 */
package com.zenrivio.applock.app;

import android.content.DialogInterface;

class AppLockedDialogListener implements DialogInterface.OnClickListener {
	final AppLocked locked;
	
	AppLockedDialogListener(AppLocked locked) {
		this.locked = locked;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}	
}
