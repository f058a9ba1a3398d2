/*
 * A preference screen with one checkbox that switches the SA feature on and off at the user's
 * request. onCreate loads the screen, checks the box when SiteAdvisorApplicationContext reports SA
 * as initialized, and makes the fragment the box's change listener. onPreferenceChange stores the
 * user's choice in the shared Configuration runtime and then asks SAComponent to start or tear
 * down SA. Its return value decides whether the checkbox keeps the new state.
 */
package com.zenrivio.android.mmssuite;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorApplicationContext;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.PreferenceFragment;

public class SAAutoSettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_sa_popup);
        CheckBoxPreference cbPref = (CheckBoxPreference) findPreference(
                getString(R.string.sa_pref_protection_settings_key));
        // The box shows whether SA is actually running, not the stored user preference.
        cbPref.setChecked(SiteAdvisorApplicationContext.isInitialized());
        cbPref.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(final Preference preference,
                                      final Object newValue) {
        final FragmentActivity activity = getActivity();
        String preferenceKey;
        if (activity != null) {
            preferenceKey = preference.getKey();
            boolean retVal = false;
            if (getString(R.string.sa_pref_protection_settings_key)
                    .equals(preferenceKey)
                    && newValue != null && newValue instanceof Boolean) {
                try {
                    if ((Boolean) newValue) {

                        Configuration.getInstance().runtime.setUserPrefSAEnabled();
                        // The change is accepted only when SA really came up, so a start blocked
                        // by licensing or by an error leaves the box unchecked.
                        retVal = SAComponent.startUpIfEnabled(activity);
                    } else {
                        Configuration.getInstance().runtime.setUserPrefSADisabled();

                        SAComponent.tearDown();
                        retVal = true;
                    }
                } catch (Throwable t) {
                    if (Tracer.isLoggable(
                            "SAAutoSettingsFragment", 5)) {
                        Tracer.w("SAAutoSettingsFragment",
                                "Unable to toggle SA (to "
                                        + newValue.toString() + ")", t);
                    }
                }
            } else {
                // unknown, but ignore for now.
                retVal = true;
            }
            return retVal;
        } else {
            // Without an activity the change is accepted and SA is left as it is.
            return true;
        }
    }
}
