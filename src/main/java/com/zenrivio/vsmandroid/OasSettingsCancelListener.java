/*
 * Cancelling the query dialog reports a true answer to the settings helper, the same as OK, and
 * then removes that dialog.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class OasSettingsCancelListener implements DialogInterface.OnCancelListener {
	final OASSettings settings;

	OasSettingsCancelListener(OASSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((OASSettingsHelper) settings.helper).onQueryDialogResult(
				OASSettings.queryDialogId, true);
		settings.removeDialog(OASSettings.queryDialogId);
	}
}
