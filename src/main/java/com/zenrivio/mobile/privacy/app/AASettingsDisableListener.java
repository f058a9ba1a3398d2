/*
 * Dialog button handler that turns auto-scan off. It writes the disabled setting to the database,
 * unticks the real-time scan checkbox preference and tells the settings fragment that auto-scan
 * changed.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

class AASettingsDisableListener implements DialogInterface.OnClickListener {
    final AASettingsFragment fragment;
    final Activity activity;

    AASettingsDisableListener(AASettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Disabling autoscan here
        PrivacyAppDB.enableAutoScan(activity, false);

        // The key must name a CheckBoxPreference in this fragment's preferences, because the
        // lookup result is cast and used directly.
        String key = fragment.getString(R.string.aa_settings_id_realtimescan);
        CheckBoxPreference realtimeSettings = (CheckBoxPreference) fragment
                .getPreferenceManager().findPreference(key);
        realtimeSettings.setChecked(false);

        // Notification comes last, after both the database and the checkbox hold the new value.
        fragment.notifyAutoScanChanged();
    }
}
