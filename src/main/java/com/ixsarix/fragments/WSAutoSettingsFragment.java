/*
 * Shows the auto-backup preference screen and handles changes to the auto-backup switch. Turning
 * it on is refused when none of the call-log, SMS or contact backup features is enabled.
 * Otherwise, each enabled category's auto-backup key is set to true in the default shared
 * preferences, then updateLastAutoBackupTime stores a last-backup time and schedules
 * AutoBackupTask. Turning it off resets the stored time to 0.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.taskScheduler.AutoBackupTask;
import com.ixsarix.utils.PhoneUtils;

public class WSAutoSettingsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_ws_popup);
		// Only this checkbox is routed through onPreferenceChange. Other entries in the XML get no
		// listener from this fragment.
		CheckBoxPreference autoBackupEnabledPref = (CheckBoxPreference) findPreference(getString(
				R.string.ws_pref_auto_backup_enabled_key));
		autoBackupEnabledPref.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Activity hostActivity = getActivity();
		if (hostActivity == null) {
			return false;
		}

		if (preference.getKey().compareTo(
				getResources().getString(R.string.ws_pref_auto_backup_enabled_key)) == 0) {
			// Category keys are only written when the switch turns on. Turning it off leaves them
			// as they were.
			if ((Boolean)newValue == true) {
				boolean ebCalllog = WSFeatureConfig.EBackup_CallLogs.isEnabled(hostActivity);
				boolean ebSMS = WSFeatureConfig.EBackup_Sms.isEnabled(hostActivity);
				boolean ebContact = WSFeatureConfig.EBackup_Contacts.isEnabled(hostActivity);
				// Returning false rejects the change, so the checkbox stays unchecked and nothing
				// is stored or scheduled.
				if (!ebCalllog && !ebSMS && !ebContact) { // no backup feature available
					return false;
				}

				SharedPreferences autoPrefPrefs = PreferenceManager
						.getDefaultSharedPreferences(hostActivity);
				SharedPreferences.Editor editor = autoPrefPrefs.edit();
				if (ebCalllog) {
					editor.putBoolean(hostActivity.getString(R.string.ws_pref_auto_backup_call_logs_key), true);
				}
				if (ebSMS) {
					editor.putBoolean(hostActivity.getString(R.string.ws_pref_auto_backup_sms_key), true);
				}
				if (ebContact) {
					editor.putBoolean(hostActivity.getString(R.string.ws_pref_auto_backup_contacts_key), true);
				}
				// commit writes synchronously, so the category keys are saved before
				// updateLastAutoBackupTime schedules the task.
				editor.commit();
			}
			// Runs for both on and off, and is reached only after the on path has passed the
			// feature check.
			updateLastAutoBackupTime((Boolean) newValue);
		}

		return true;
	}

	private void updateLastAutoBackupTime(boolean isAutoBackupOn) {
		Context ctx = getActivity().getApplicationContext();
		PolicyManager policyManager = PolicyManager.getInstance(ctx);
		if (isAutoBackupOn) {
			// Example: at time T on SDK 4 or higher, the stored value is T minus 172800000 ms,
			// which is 48 hours earlier. Below SDK 4 it is T itself. Either way AutoBackupTask is
			// scheduled afterwards.
			if (PhoneUtils.getSDKVersion(ctx) >= 4) {
				// Date the last backup two days back
				policyManager.setLastAutoBackupTime(System
						.currentTimeMillis()
						- 172800000L);
			} else {
				policyManager.setLastAutoBackupTime(System
						.currentTimeMillis());
			}
			AutoBackupTask.setAutoBackupTask(ctx);
		} else {
			// Zero marks auto backup as off. No task is scheduled on this path.
			policyManager.setLastAutoBackupTime(0);
		}
	}

}
