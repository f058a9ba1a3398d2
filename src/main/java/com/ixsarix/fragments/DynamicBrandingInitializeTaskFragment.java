/*
 * Copies the install ID, branding ID, EULA state and build flags from the "Analytics" shared
 * preferences into PolicyManager and ConfigManager, then shows an alternate branding label on
 * Intel builds. execute checks PolicyManager's done flag: if migration is still pending it hands
 * this fragment to a DynamicBrandingInitTask on BackgroundWorker, otherwise it finishes at once.
 * initializeDynamicBranding does the copy and then clears part of the Analytics store. finish
 * cancels a settings notification before the base finish.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.TextView;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dynamicBranding.DynamicBrandClientInfo;
import com.ixsarix.utils.CommonPhoneUtils;

/**
 * Migrates branding information from Analytics store to IxsaRix app store
 */
public class DynamicBrandingInitializeTaskFragment extends TaskFragment {

    /**
     * The done flag is read before any work is queued, so the already-migrated case finishes
     * without submitting a background task.
     */
    @Override
    public void execute() {
        PolicyManager pm = PolicyManager.getInstance(getActivity());
        if(!pm.isDynamicBrandingDone()) {
            BackgroundWorker.submit(new DynamicBrandingInitTask(this));
        } else {
            finish();
        }
    }

    /**
     * Migrate branding information from Analytics file to IxsaRix app data store
     */
    final void initializeDynamicBranding() {

        // getActivity is null once the fragment is detached; in that case nothing is copied and no
        // label is touched.
        Activity activity = getActivity();
        if(activity != null) {
            Context context = activity.getApplicationContext();
            PolicyManager policyManager = PolicyManager.getInstance(context);
            ConfigManager configManager = ConfigManager.getInstance(context);
            // The flag is checked again because it can change between execute and this call.
            if (!policyManager.isDynamicBrandingDone()) {

                Tracer.d("DynamicBrandingTaskFragment", "reading Analytics file");
                SharedPreferences prefs = activity.getSharedPreferences(
                        "Analytics", Context.MODE_PRIVATE);
                // A missing iid becomes an empty string and overwrites the stored install ID. Each
                // other key falls back to the value already held, so an absent key leaves that
                // setting unchanged.
                policyManager.setActivationInstallID(prefs.getString("iid", ""));
                policyManager.SetBrandingID(prefs.getString("bid",policyManager.getBrandingID()));
                policyManager.setEULAAcceptance(prefs.getBoolean("eula", policyManager.hasEULABeenAccepted()));
                try {
                    // ConfigManager takes these flags as strings, so the current boolean is turned
                    // into "true" or "false" to serve as the default. For example, a missing "MAA"
                    // key on a flex build rewrites "true".
                    configManager.setConfig(ConfigManager.Configuration.IS_FLEX, prefs.getString("MAA",((configManager.isFlex()) ? "true"
                            : "false")));
                    configManager.setConfig(ConfigManager.Configuration.IS_ISP_BUILD, prefs.getString("ISP",((configManager.isISPSubscription()) ? "true"
                            : "false")));
                    Tracer.d("DynamicBrandingTaskFragment", "reading Analytics file "+prefs.getString("force_tablet", "false"));
                    configManager.setConfig(ConfigManager.Configuration.FORCE_TABLET, prefs.getString("force_tablet",((configManager.getBooleanConfig(ConfigManager.Configuration.FORCE_TABLET)) ? "true"
                            : "false")));
                    configManager.setConfig(ConfigManager.Configuration.FORCE_PHONE, prefs.getString("force_phone",((configManager.getBooleanConfig(ConfigManager.Configuration.FORCE_PHONE)) ? "true"
                            : "false")));
                } catch (UseConfigSpecificMethod e) {
                    // An exception from any setConfig call skips the remaining config writes in
                    // the try block, but the device-type and branding steps below still run.
                    Tracer.d("DynamicBrandingTaskFragment", "setConfig", e);
                }
                // The tablet or phone mode in PolicyManager is set from CommonPhoneUtils.isTablet
                // on every migration run.
                if (CommonPhoneUtils.isTablet(context)) {
                    policyManager.setTablet();
                } else {
                    policyManager.setPhone();
                }

                // A branding ID shorter than two characters is treated as absent and fetched
                // through DynamicBrandClientInfo. For example, "" or "7" triggers a fetch and "12"
                // does not.
                if (policyManager.getBrandingID().length() < 2) {
                    DynamicBrandClientInfo.retriveBrandingID(context);
                } else {
                    if (!configManager.isIntelBuild()) {
                        // On non-Intel builds the branding ID and the raw force flags are mirrored
                        // into "MMSBrandingID". Here the force flags default to "false" rather
                        // than to the current config. Each put is committed in its own synchronous
                        // write.
                        SharedPreferences intelPrefs = context.getSharedPreferences(
                                "MMSBrandingID", Context.MODE_PRIVATE);
                        intelPrefs.edit().putString("branding_id", policyManager.getBrandingID()).commit();
                        intelPrefs.edit().putString("force_tablet", prefs.getString("force_tablet", "false")).commit();
                        intelPrefs.edit().putString("force_phone", prefs.getString("force_phone", "false")).commit();
                    }
                }

                /* clear data from Analytics store */
                prefs.edit().putBoolean("eula", false).commit();
                // Only eula and iid are reset; bid, MAA, ISP and the force keys stay in the
                // Analytics file.
                prefs.edit().putString("iid", "").commit();
            }

            // This runs whether or not migration happened in this call. The text change is posted
            // to the UI thread through DynamicBrandingTextUpdater.
            if(configManager.isIntelBuild()) {
                TextView branding = (TextView) activity.findViewById(R.id.branding);
                String brandingText = activity.getString(R.string.ws_branding_intel);
                activity.runOnUiThread(new DynamicBrandingTextUpdater(this, branding, brandingText));
            }
        }
    }

    /**
     * Cancels the notification whose id is the ws_ntf_corrupt_settings_id integer resource; when
     * detached, only the base finish runs.
     */
    @Override
    public void finish() {
        Activity activity = getActivity();
        if(activity != null) {
            NotificationTray notificationTray = NotificationTray.getInstance(activity);
            Resources resources = activity.getResources();
            int notificationId = resources.getInteger(R.integer.ws_ntf_corrupt_settings_id);
            notificationTray.cancel(notificationId);
        }
        super.finish();
    }
}
