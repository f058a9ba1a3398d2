/*
 * Backup settings screen that keeps the master auto-backup switch consistent with the call log,
 * SMS and contacts options. setupPreferences, run from onCreate, removes or disables each option
 * by telephony hardware and feature config and records which ones are usable. It unchecks the
 * master switch when none of the usable options is on. onPreferenceChange then makes sure that
 * turning auto backup on leaves at least one option checked. Turning auto backup off, or
 * unchecking the last option, goes to a confirmation dialog instead of being applied.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.taskScheduler.AutoBackupTask;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;

public class BackupSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
	/**
	 * These three flags mark which backup types are usable on this device; onPreferenceChange
	 * counts and rechecks only options whose flag is set.
	 */
	private boolean callLogsEnabled = false;
	private boolean smsEnabled = false;
	private boolean contactsEnabled = false;
	
	private void setupPreferences() {
		// true as soon as one enabled backup option is checked
		boolean sync_enable= false;
		Context context = getActivity().getApplicationContext();
		
		boolean hasTelephony = PhoneUtils.hasTelephonyHardware(context);

		Preference pref = null;
		
		PreferenceCategory categ = (PreferenceCategory)findPreference(getResources().getString(R.string.ws_pref_auto_backup_settings_key));
		pref = findPreference(getResources().getString(R.string.ws_pref_auto_backup_call_logs_key));
		// Call log and SMS options need telephony hardware, so they are removed from the category
		// when it is missing; contacts depend only on the feature config.
		if (!hasTelephony)
		{
			categ.removePreference(pref);
		}
		else
		{
			// A type turned off by feature config stays visible but disabled and gets no listener,
			// so its flag stays false.
			if (!WSFeatureConfig.EBackup_CallLogs.isEnabled(context))
			{
				pref.setEnabled(false);
			}
			else
			{
				callLogsEnabled = true;
				// An option that was never stored counts as on, because the default is true.
				sync_enable = pref.getSharedPreferences().getBoolean(pref.getKey(), true) ? true : sync_enable;
				pref.setOnPreferenceChangeListener(this);
			}
		}
		
		pref = findPreference(getResources().getString(R.string.ws_pref_auto_backup_sms_key));
		if (!hasTelephony)
		{
			categ.removePreference(pref);
		}
		else
		{
			if (!WSFeatureConfig.EBackup_Sms.isEnabled(context))
			{
				pref.setEnabled(false);
			}
			else
			{
				smsEnabled = true;
				sync_enable = sync_enable || pref.getSharedPreferences().getBoolean(pref.getKey(), true);
				pref.setOnPreferenceChangeListener(this);
			}
			
		}
		
		pref = findPreference(getResources().getString(R.string.ws_pref_auto_backup_contacts_key));
		if (!WSFeatureConfig.EBackup_Contacts.isEnabled(context))
		{
			pref.setEnabled(false);
		}
		else
		{
			contactsEnabled = true;
			sync_enable = sync_enable || pref.getSharedPreferences().getBoolean(pref.getKey(), true);
			pref.setOnPreferenceChangeListener(this);
		}

		pref = findPreference(getResources().getString(R.string.ws_pref_auto_backup_enabled_key));
		// This is also false when no type is usable at all, so the master switch is then unchecked
		// and the last backup time is reset to 0.
		if ( sync_enable == false )
		{
			((CheckBoxPreference)pref).setChecked(false);
			resetLastAutoBackupTime();
		}
		// The master switch gets the listener in every case, so its changes always pass through
		// onPreferenceChange.
		pref.setOnPreferenceChangeListener(this);
	}
	
	/**
	 * On SDK 4 and later sets the last auto backup time to two days ago and shows
	 * the auto backup info dialog, otherwise sets it to the current time.
	 * Then schedules the next auto backup task.
	 */
	private void scheduleAutoBackup()
	{
		Context lContext = getActivity().getApplicationContext();
		PolicyManager pm = PolicyManager.getInstance(lContext);
		if (PhoneUtils.getSDKVersion(lContext) >= 4)
		{
			// two days back
			long lPrefTime = System.currentTimeMillis() - 172800000L;
			pm.setLastAutoBackupTime(lPrefTime);
			showDialog(1);
		}
		else
		{
			long lPrefTime = System.currentTimeMillis() ;
			pm.setLastAutoBackupTime(lPrefTime);
		}

		// schedule the next auto backup task.
		AutoBackupTask.setAutoBackupTask(lContext);
	}
	final void resetLastAutoBackupTime(){
		Context lContext = getActivity().getApplicationContext();
		PolicyManager.getInstance(lContext).setLastAutoBackupTime(0L);
	}
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setupPreferences();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = null;
		
		// Id 1 is the info dialog shown by scheduleAutoBackup. Id 2 asks whether to keep auto
		// backup on and is shown when the master switch or the last checked type is turned off.
		// Other ids fall back to the superclass.
		if ( 1 == id )
		{
			builder = new AlertDialog.Builder(activity)
							.setMessage(getString(R.string.ws_auto_backup_info))
				.setTitle(LicenseManager.getInstance(getActivity()).getApplicationName())
				.setNeutralButton(R.string.ws_ok, 
								  1,
								  new BackupSettingsNoOpListener(this));
			dialog = builder.create();
			dialog.setOnKeyListener(MessageUtils.DISABLE_SEARCH_KEY);
		}
		else if ( 2 == id )
		{
			builder = new AlertDialog.Builder(activity);
			builder.setBtnPaneOrientation(0);
			builder.setTitle(getString(R.string.ws_popup_auto_backup_off));
			builder.setPositiveButton(R.string.btn_let_on, 
					0,
					new BackupSettingsDismissListener(this));
			builder.setNegativeButton(R.string.btn_turn_off, 
					1, 
					new AutoBackupDisableListener(this));
			dialog = builder.create();
			dialog.setOnKeyListener(MessageUtils.DISABLE_SEARCH_KEY);
		}
		else
			dialog = super.onCreateDialog(id);

		return dialog;
	}
	
	@Override
	protected void onInitializeAttributes(Activity activity) {
		mAttrName = "backup";
		mAttrPreferences = R.xml.preference_backup;
		mAttrTitle = activity.getText(R.string.ws_pref_backup_settings);
	}

	/**
	 * Returning false rejects the change, so the checkbox keeps its old state. The listener runs
	 * before the new value is saved, so the reads below still see the old values.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		String key = preference.getKey();
		if (key.compareTo(getResources().getString(R.string.ws_pref_auto_backup_enabled_key)) == 0)
		{
			if ((Boolean)newValue)
			{
				// With no usable type, turning the switch on is rejected outright.
				if (callLogsEnabled || smsEnabled || contactsEnabled)
				{
					int enableSettings = 0;
					SharedPreferences prefs = preference.getSharedPreferences();
					
					if (callLogsEnabled)
						enableSettings = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_call_logs_key), true) ? enableSettings+1 : enableSettings;
					if (smsEnabled)
						enableSettings = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_sms_key), true) ? enableSettings+1 : enableSettings;
					if (contactsEnabled)
						enableSettings = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_contacts_key), true) ? enableSettings+1 : enableSettings;
					
					// If every usable type is unchecked, all usable ones are checked so the
					// switched-on master has something to back up.
					if (enableSettings == 0)
					{
						// Check all other available backup options
						if (callLogsEnabled)
						{
							((CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.ws_pref_auto_backup_call_logs_key))).setChecked(true);
						}
						if (smsEnabled)
						{
							((CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.ws_pref_auto_backup_sms_key))).setChecked(true);
						}
						if (contactsEnabled)
						{
							((CheckBoxPreference)getPreferenceManager().findPreference(getResources().getString(R.string.ws_pref_auto_backup_contacts_key))).setChecked(true);
						}
					}
				}
				else
				{
					return false; // don't change preference
				}
			}
			
			// Turning the master switch off is never applied here: dialog 2 is shown and returning
			// false keeps the switch on, leaving the choice to that dialog's buttons.
			if (((Boolean)newValue).booleanValue()) {
				this.scheduleAutoBackup();
			} else {
				showDialog(2);
				return false;
			}
		}
		else if ((key.compareTo(getResources().getString(R.string.ws_pref_auto_backup_call_logs_key)) == 0) ||
				 (key.compareTo(getResources().getString(R.string.ws_pref_auto_backup_sms_key)) == 0) ||
				 (key.compareTo(getResources().getString(R.string.ws_pref_auto_backup_contacts_key)) == 0))
		{
			// Unchecking a type counts the usable types still on, including this one, because its
			// old value is still stored. Example: with SMS and contacts on, unchecking SMS counts
			// 2 and is allowed. With only SMS on, the count is 1, so dialog 2 is shown and the
			// uncheck is rejected.
			if (!((Boolean)newValue).booleanValue())
			{
				// Count the backup options that are still on
				int otherSettingsOn = 0;
				SharedPreferences prefs = preference.getSharedPreferences();

				if (callLogsEnabled)
					otherSettingsOn = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_call_logs_key), true) ? otherSettingsOn+1 : otherSettingsOn;
				if (smsEnabled)
					otherSettingsOn = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_sms_key), true) ? otherSettingsOn+1 : otherSettingsOn;
				if (contactsEnabled)
					otherSettingsOn = prefs.getBoolean(getResources().getString(R.string.ws_pref_auto_backup_contacts_key), true) ? otherSettingsOn+1 : otherSettingsOn;

				getResources().getString(R.string.ws_pref_auto_backup_enabled_key);
				if ((otherSettingsOn <= 1))
				{
					showDialog(2);
					return false;
				}
			}
		}
		return true;
	}
}
