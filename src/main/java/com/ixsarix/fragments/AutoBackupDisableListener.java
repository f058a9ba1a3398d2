/*
 * Dialog click handler that switches auto backup off: it looks up the auto-backup checkbox
 * preference by its string-resource key, unticks it, then has the settings fragment reset its last
 * auto-backup time.
 */
package com.ixsarix.fragments;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.zenrivio.resources.R;

class AutoBackupDisableListener implements DialogInterface.OnClickListener {
	final BackupSettingsFragment fragment;
	AutoBackupDisableListener(final BackupSettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        String autoBackupPrefKey = fragment.getResources().getString(R.string.ws_pref_auto_backup_enabled_key);
        // The cast assumes the key names a CheckBoxPreference; if findPreference returns null,
        // setChecked on the next line throws.
        CheckBoxPreference autoBackupPref = (CheckBoxPreference)fragment.getPreferenceManager().findPreference(autoBackupPrefKey);
        autoBackupPref.setChecked(false);
        fragment.resetLastAutoBackupTime();
	}
	
}
