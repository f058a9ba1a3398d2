/*
 * Clears the static Eula.mDialog reference when that same dialog is dismissed, and leaves it alone
 * when any other dialog is dismissed.
 */
package com.zenrivio.activation;

import android.content.DialogInterface;

final class EulaDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(Eula.mDialog == dialog)
			Eula.mDialog = null;
	}
	
}
