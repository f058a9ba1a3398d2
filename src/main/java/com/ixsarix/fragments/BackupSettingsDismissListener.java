/*
 * Dialog button handler with an empty onClick, for buttons that need no action beyond what the
 * dialog itself does when clicked.
 */
package com.ixsarix.fragments;

import android.content.DialogInterface;

class BackupSettingsDismissListener implements DialogInterface.OnClickListener {
	final BackupSettingsFragment fragment;
	BackupSettingsDismissListener(final BackupSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
