package com.ixsarix.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens a fixed export-control web page through an ACTION_VIEW intent
 * started from the fragment, then dismisses the dialog.
 */
class ExportControlLinkListener implements DialogInterface.OnClickListener {
	final LegalCheckTaskFragment fragment;
	ExportControlLinkListener(LegalCheckTaskFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("http://www.devicesafe.example/mobile/error.aspx?reason=exportcontrol"));
		// If no app handles the view intent, startActivity throws and the dismiss below is not
		// reached.
		fragment.startActivity(intent);
		dialog.dismiss();
	}
	
}
