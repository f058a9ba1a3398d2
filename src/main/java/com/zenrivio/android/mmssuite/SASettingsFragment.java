/*
 * A settings screen for SA with a protection checkbox and, on devices older than Jelly Bean, an
 * alert checkbox. Switching protection on writes the user preference and asks SAComponent to start
 * SA right away. Switching it off waits behind a confirmation dialog, whose turn-off button does
 * the disabling and unchecks the box. The alert checkbox toggles browser toast notifications in
 * the Configuration runtime. onStart resyncs both boxes, protection from whether SA is actually
 * running and alerts from the runtime config.
 */
package com.zenrivio.android.mmssuite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorApplicationContext;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.PreferenceFragment;

public class SASettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    private static final String TAG = "SASettingsFragment";
    /**
     * Application context captured in onCreate and passed to SAComponent when starting SA.
     */
    private Context mContext;

    private static final int DIALOG_SA_OFF = 1;

    /**
     * Package-visible; null when the screen has no protection preference, in which case no change
     * reaches the protection branch.
     */
    CheckBoxPreference mProtectionPref;
    private CheckBoxPreference mAlertPref;

    @Override
    protected void onInitializeAttributes(Activity context) {
        mAttrName = "sa";
        mAttrTitle = context.getText(R.string.mms_main_title);
        mAttrPreferences = R.xml.sa_mms_pref_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
        mProtectionPref = (CheckBoxPreference) findPreference(
                getString(R.string.sa_pref_protection_on_key));
        if (mProtectionPref != null) {
            mProtectionPref.setOnPreferenceChangeListener(this);
        }

        mAlertPref = (CheckBoxPreference) findPreference(
                getString(R.string.sa_pref_protection_alert_on_key));
        if (mAlertPref != null) {
            // From Jelly Bean on, the alert preference is removed from its category and the field
            // is set to null, so the change handler and onStart skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PreferenceCategory preKitCat =
                        (PreferenceCategory) findPreference(
                                getString(R.string.sa_pref_protection_settings_key));
                if (preKitCat != null) {
                    preKitCat.removePreference(mAlertPref);
                }
                mAlertPref = null;
            } else {
                mAlertPref.setOnPreferenceChangeListener(this);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Enabling always returns true, even if SA fails to start; the next onStart sets the box
        // from the real running state.
        boolean retVal = true;
        if (preference == mProtectionPref) {
            if (newValue != null && newValue instanceof Boolean) {
                if ((Boolean) newValue) {
                    enableBrowserProtection(true);
                } else {
                    showDialog(DIALOG_SA_OFF);
                    // Returning false keeps the box checked until the user confirms in the dialog.
                    retVal = false;
                }
            }
        } else if (preference == mAlertPref) {
            if (newValue != null && newValue instanceof Boolean) {
                enableBrowserToastNotification((Boolean) newValue);
            }
        }
        return retVal;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mProtectionPref != null) {
            mProtectionPref.setChecked(isBrowserProtectionEnabled());
        }
        if (mAlertPref != null) {
            mAlertPref.setChecked(isBrowserToastNotificationEnabled());
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        if (DIALOG_SA_OFF == id) {
            FragmentActivity fa = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(fa)
                    .setBtnPaneOrientation(0);
            builder.setTitle(getString(R.string.sa_popup_disabled));
            // Leaving protection on needs no action, since the box was never unchecked.
            builder.setPositiveButton(R.string.btn_let_on,
                    0,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog,
                                final int which) {
                        }
                    });
            builder.setNegativeButton(R.string.btn_turn_off,
                    1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog,
                                final int which) {
                            enableBrowserProtection(false);
                            // setChecked does not call the change listener, so the box is
                            // unchecked without opening the dialog again.
                            mProtectionPref.setChecked(false);
                        }
                    });
            dialog = builder.create();
        } else {
            // Other dialog ids are left to the base class.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Works like the toggle in SAAutoSettingsFragment but ignores the result of startUpIfEnabled.
     * Any failure, such as a null Configuration instance, is logged when warnings are loggable and
     * is otherwise dropped.
     */
    final void enableBrowserProtection(boolean enable) {
        if(enable) {
            try {
                Configuration.getInstance().runtime.setUserPrefSAEnabled();
                SAComponent.startUpIfEnabled(mContext);

            } catch (Throwable t) {
                if (Tracer.isLoggable(TAG, Log.WARN)) {
                    Tracer.w(TAG, "enableBrowserProtection("
                            + Boolean.toString(enable) + ")", t);
                }
            }
        } else {
            try {
                Configuration.getInstance().runtime.setUserPrefSADisabled();

                SAComponent.tearDown();

            } catch (Throwable t) {
                if (Tracer.isLoggable(TAG, Log.WARN)) {
                    Tracer.w(TAG, "enableBrowserProtection("
                            + Boolean.toString(enable) + ")", t);
                }
            }
        }
    }

    /**
     * Writes the toast flag to the runtime config only; failures are logged as in
     * enableBrowserProtection.
     */
    final private void enableBrowserToastNotification(boolean enable) {
        if (enable) {
            try {
                Configuration.getInstance().runtime.setBrowserToastNotificationEnabled();
            } catch (Throwable t) {
                if (Tracer.isLoggable(TAG, Log.WARN)) {
                    Tracer.w(TAG, "enableBrowserToastNotification("
                            + Boolean.toString(enable) + ")", t);
                }
            }
        } else {
            try {
                Configuration.getInstance().runtime.setBrowserToastNotificationDisabled();
            } catch (Throwable t) {
                if (Tracer.isLoggable(TAG, Log.WARN)) {
                    Tracer.w(TAG, "enableBrowserToastNotification("
                            + Boolean.toString(enable) + ")", t);
                }
            }
        }
    }

    /**
     * Reports whether SA is running rather than the stored user preference; any error counts as
     * off.
     */
    final private boolean isBrowserProtectionEnabled() {
        boolean retVal = false;
        try {
            retVal = SiteAdvisorApplicationContext.isInitialized();
        } catch (Throwable t) {
            Tracer.w(TAG, "isBrowserProtectionEnabled()", t);
        }
        return retVal;
    }

    final private boolean isBrowserToastNotificationEnabled() {
        boolean retVal = false;
        try {
            // Reads the stored flag; a missing Configuration or runtime throws, and the result is
            // false.
            retVal = Configuration.getInstance().runtime.getIsBrowserToastNotificationEnabled();
        } catch (Throwable t) {
            Tracer.w(TAG, "isBrowserToastNotificationEnabled()", t);
        }
        return retVal;
    }

}
