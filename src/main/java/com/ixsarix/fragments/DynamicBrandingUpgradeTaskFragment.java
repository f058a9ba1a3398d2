/*
 * Keeps a non-cancelable progress dialog on screen while PolicyManager reports that an ICBS
 * upgrade is required and that its dialog should show, and finishes once that dialog flag turns
 * false. execute registers this fragment on the "QuaveVexAppConfig" preferences before showing the
 * dialog. onSharedPreferenceChanged rereads the flag and, when it is false, unregisters and
 * finishes. onDestroy also unregisters, and registeredPreferences makes repeated register and
 * unregister calls harmless.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;

/**
 * A headless fragment that monitors preference changes and shows progress dialog when upgrade from
 * ICBS is in progress.
 */
public class DynamicBrandingUpgradeTaskFragment extends TaskFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Non-null exactly while this fragment is registered as a listener.
     */
    private SharedPreferences registeredPreferences = null;
    /**
     * Static, so one FocusKeyFilter instance is shared by every dialog this class creates.
     */
    private static final DialogInterface.OnKeyListener upgradeDialogKeyListener = new FocusKeyFilter();

    private static final int IDD_UPGRADE = 1;

    private void unregisterPreferenceListener() {
        if(registeredPreferences != null) {
            registeredPreferences.unregisterOnSharedPreferenceChangeListener(this);
            registeredPreferences = null;
        }
    }

    private void registerPreferenceListener(SharedPreferences preferences) {
        if(registeredPreferences == null) {
            // Only the first store passed is registered; a later call is ignored while one is
            // held.
            preferences.registerOnSharedPreferenceChangeListener(this);
            registeredPreferences = preferences;
        }
    }

    @Override
    public void execute() {
        Activity activity = getActivity();
        if(activity != null) {
            PolicyManager policyManager = PolicyManager.getInstance(activity);
            // Both conditions must hold; otherwise no listener is registered and the task finishes
            // at once.
            if (policyManager.IsICBSUpgradeRequired() &&
                    policyManager.getShowICBSUpgradeProgressDialog()) {
                /* show progress dialog */
                registerPreferenceListener(activity.getSharedPreferences("QuaveVexAppConfig",
                        Context.MODE_PRIVATE));
                // The listener is registered before the dialog is shown, so a flag change after
                // this point is seen.
                showDialog(IDD_UPGRADE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so the preference store stops calling a destroyed fragment.
        unregisterPreferenceListener();
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Activity activity = getActivity();
        if(activity != null) {
            if (IDD_UPGRADE == id) {
                // Because the dialog is not cancelable, back presses and outside touches do not
                // close it; the Cancel button goes to DynamicBrandingExitListener.
                ProgressDialog pd = new ProgressDialog(activity);
                pd.setMessage(activity.getText(R.string.ws_configuration_msg));
                pd.setIndeterminate(false);
                pd.setCancelable(false);
                pd.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.ws_cancel),
                        new DynamicBrandingExitListener(this, activity));

                // Add key event handler
                pd.setOnKeyListener(upgradeDialogKeyListener);

                dialog = pd;
            }
        }
        // Returns null for any other id or when the fragment is detached.
        return dialog;
    }

    /**
     * Called when preference is changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only this key matters. The value is reread through PolicyManager rather than from the
        // passed store, and a true value leaves the dialog up.
        if(s.equals("ShowIcbsUpgradeProgressDialog")) {
            FragmentActivity fa = getActivity();
            if(fa != null) {
                PolicyManager policyManager = PolicyManager.getInstance(fa);
                if(policyManager.getShowICBSUpgradeProgressDialog() == false) {
                    /* Upgrade is done. exit from here */
                    unregisterPreferenceListener();
                    finish();
                }
            }
        }
    }
}
