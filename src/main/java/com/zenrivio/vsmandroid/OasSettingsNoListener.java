/*
 * The No button reports a false answer for the query dialog to the settings helper, then removes
 * the dialog from the settings activity.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class OasSettingsNoListener implements DialogInterface.OnClickListener {
	final OASSettings settings;

	OasSettingsNoListener(OASSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		((OASSettingsHelper) settings.helper).onQueryDialogResult(
				OASSettings.queryDialogId, false);
		settings.removeDialog(OASSettings.queryDialogId);
	}
}
