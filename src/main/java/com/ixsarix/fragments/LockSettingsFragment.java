/*
 * Builds the lock-settings preference screen and writes each user change back into PolicyManager.
 * onInitializeAttributes gives the base fragment its name, preference XML and title. onCreate then
 * runs initLockPreferences, which finds each preference by its string-resource key, removes or
 * disables it based on telephony hardware, tablet status, the legal-requirement setting, feature
 * flags and the device nickname, fills in its stored value and registers this fragment as its
 * change listener. onPreferenceChange matches the changed key against the same resource keys and
 * stores the new value.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.PhoneUtils;

public class LockSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
        // Runs after super.onCreate because initLockPreferences uses findPreference and, apart
        // from the airplane-lock entry, uses the results without a null check.
        initLockPreferences();
	}

	@Override
	protected void onInitializeAttributes(Activity act) {
		mAttrName = "lock";
		mAttrPreferences = R.xml.preference_lock;
		mAttrTitle = act.getText(R.string.ws_pref_lock_settings);
	}
	
    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        Activity activity = this.getActivity();
        if (activity == null) {
            return false;
        }
        PolicyManager policyManager = PolicyManager.getInstance(activity
                .getApplicationContext());

        String key = pref.getKey();
        if (key.compareTo(getResources().getString(
                R.string.ws_pref_lock_msg_key)) == 0) {
            Tracer.d("Preferences", (String) newValue);
            // For example, an empty string has length 0 and is rejected, so this path never stores
            // a blank lock message.
            if (newValue == null) {
                return false;
            } else if (((String) newValue).length() < 1) {
                return false;
            }

            policyManager.setLockMesage((String) newValue);
            
        } else if (key.compareTo(getResources().getString(
                R.string.ws_pref_alarm_key)) == 0) {
            Tracer.d("Preferences", "ALARM - " + (Boolean) newValue);
            policyManager.setAlarmOnLockPolicy((Boolean) newValue);
        } else if (key.compareTo(getResources().getString(
                R.string.ws_pref_auto_send_location_key)) == 0) {
            Tracer.d("Preferences", "LOC - " + (Boolean) newValue);
            policyManager.setLocationOnLockPolicy((Boolean) newValue);
        } else if (key.compareTo(getResources().getString(
                R.string.ws_pref_airplane_lock_key)) == 0) {
            Tracer.d("Preferences", "Airplane lock - " + (Boolean) newValue);
            policyManager.setAirplaneLockPolicy((Boolean) newValue);
        }
        
        return true;
    }

    /**
     * Calls getActivity() without a null check, unlike onPreferenceChange, so it only works while
     * the fragment is attached. Each step reuses lockPref for the next key looked up.
     */
    private void initLockPreferences() {
        Context ctx = getActivity().getApplicationContext();
        PolicyManager policyManager = PolicyManager.getInstance(ctx);
        boolean isVoice = PhoneUtils.hasTelephonyHardware(ctx);
        boolean isTablet = policyManager.isTablet();
        boolean isLegalValidation = WSConfigManager.isLegalRequirementOn();
        boolean isDeviceLockFeatureAvailable = WSFeatureConfig.ELock_Device
                .isEnabled(ctx);
        Preference lockPref = findPreference(getResources().getString(
                R.string.ws_pref_alarm_key));
        lockPref.setOnPreferenceChangeListener(this);
        // Alarm on Lock preference is displayed only for Voice.
        if (!isVoice) {
            // Devices without telephony hardware lose the alarm entry. It is removed from the
            // screen root, while the entries below are removed from targetCategory.
            getPreferenceScreen().removePreference(lockPref);
        } else {
            lockPref.setEnabled(isDeviceLockFeatureAvailable);
            ((CheckBoxPreference) lockPref).setChecked(policyManager
                    .getAlarmOnLockPolicy());
            lockPref.setOnPreferenceChangeListener(this);
        }

        PreferenceCategory targetCategory = (PreferenceCategory) findPreference(getResources()
                .getString(R.string.ws_pref_lock_key));

        lockPref = findPreference(getResources().getString(
                R.string.ws_pref_auto_send_location_key));
        // Auto Send Location on Lock is removed on tablets or when legal
        // requirements apply.
        if (isTablet || isLegalValidation) {
            targetCategory.removePreference(lockPref);
        } else {
            // On tablets and legal-requirement setups the entry is removed. Otherwise it stays
            // visible with its stored value but can only be toggled when both the
            // location-tracking and buddy-notification features are enabled.
            lockPref.setEnabled(WSFeatureConfig.ETrack_Location
                    .isEnabled(ctx)
                    && WSFeatureConfig.ETrack_BuddyNotification
                            .isEnabled(ctx)
                            );
            ((CheckBoxPreference) lockPref).setChecked(policyManager
                    .getLocationOnLockPolicy());
            lockPref.setOnPreferenceChangeListener(this);
        }

        lockPref = findPreference(getResources().getString(
                R.string.ws_pref_airplane_lock_key));
        // This is the only lookup with a null check, so the preference XML may leave this key out.
        // The entry is removed when the lowercased device nickname contains a particular
        // substring. Otherwise it is enabled by the same device-lock feature flag as the alarm
        // entry.
        if (lockPref != null) {
            if (policyManager.getDeviceNickname().toLowerCase()
                    .contains("kindle")) {
                targetCategory.removePreference(lockPref);
            } else {
                ((CheckBoxPreference) lockPref).setChecked(policyManager
                        .getAirplaneLockPolicy());
                lockPref.setOnPreferenceChangeListener(this);
                lockPref.setEnabled(isDeviceLockFeatureAvailable);
            }
        }

        // Tablets and legal-requirement setups only get a different summary. Every setup fills the
        // text with the stored lock message, so the edit dialog opens with the current value.
        lockPref = findPreference(getResources().getString(
                R.string.ws_pref_lock_msg_key));
        // Tablets and legal-requirement builds use a different summary.
        if (isTablet || isLegalValidation) {
            ((EditTextPreference) lockPref)
                    .setSummary(R.string.ws_pref_tab_lock_msg_summary);
        }
        ((EditTextPreference) lockPref).setText(policyManager.getLockMessage());
        lockPref.setOnPreferenceChangeListener(this);
    }
}
