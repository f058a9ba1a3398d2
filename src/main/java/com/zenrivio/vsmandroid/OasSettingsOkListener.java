/*
 * The OK button reports a true answer for the query dialog to the settings helper before removing
 * that dialog, so the helper acts first.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class OasSettingsOkListener implements DialogInterface.OnClickListener {
	final OASSettings settings;
	
	OasSettingsOkListener(OASSettings oasSettings) {
		this.settings = oasSettings;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		((OASSettingsHelper) settings.helper).onQueryDialogResult(
				OASSettings.queryDialogId, true);
		settings.removeDialog(OASSettings.queryDialogId);
	}
}
