/*
 * Connects licensing and the user's on/off choice to the SA runtime. initialize makes sure the
 * shared Configuration singleton exists, registers for license changes and applies the current
 * license once; each later license change repeats that step. startUpIfEnabled starts SA only when
 * the license enables the SA feature and the user preference is on, tears it down otherwise, and
 * returns whether SA ended up initialized. The static methods are synchronized on the class, so
 * calls from license callbacks and from the settings fragments run one at a time.
 */
package com.zenrivio.android.mmssuite;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorApplicationContext;
import com.zenrivio.component.Component;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;

public class SAComponent implements Component, LicenseObserver {

    private static final String TAG = "SAComponenet";

    private final Context mContext;

    public SAComponent(Context context, AttributeSet attrs) {
        // Only the application context is kept, so this component does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
    }

    @Override
    public void clearUserData() {
    }

    @Override
    public void initialize() {
        if(Configuration.getInstance() == null) {
            Configuration.initialize(mContext);
        }

        Configuration configuration = Configuration.getInstance();
        // Configuration.initialize may leave no instance or no runtime; in either case the license
        // observer is not registered.
        if (configuration == null || configuration.runtime == null) {
            //without configuration we can't do anything so bail.
            Tracer.e(TAG, "Invalid SA configuration, unable to initialize SA config object");
            return;
        }

        LicenseManager.getInstance(mContext).registerLicenseObserver(this);

        // Applies the current license right away instead of waiting for the first change
        // notification.
        onLicenseChanged();
    }

    @Override
    public void onLicenseChanged() {
        startUpIfEnabled(mContext);
    }

    /**
     * Returns the runtime configuration and creates the Configuration singleton lazily. It returns
     * null, and logs this, when the runtime is still unavailable after initialize.
     */
    static synchronized Configuration.Runtime getSARuntimeConfig(Context context) {
        if (Configuration.getInstance() == null) {
            Configuration.initialize(context);
        }
        Configuration.Runtime runtimeConfiguration = null;
        if (Configuration.getInstance() != null) {
            runtimeConfiguration = Configuration.getInstance().runtime;
        }
        if(runtimeConfiguration == null) {
            Tracer.e(TAG, "Invalid SA configuration, unable to initialize SA config object");
        }
        return runtimeConfiguration;
    }

    static synchronized boolean startUpIfEnabled(Context context) {
        Configuration.Runtime runtimeConfiguration = getSARuntimeConfig(context);

        if(runtimeConfiguration == null) {
            Tracer.d(TAG, "Unable to get SA runtime config during licensing change notification, " +
                    "licensing change not applied.");
            // With no runtime config nothing is changed, and the current running state is reported
            // as it is.
            return SiteAdvisorApplicationContext.isInitialized();
        }

        boolean tearDown = true;


        // The EULA is marked accepted before any license check, whatever the outcome.
        if (!runtimeConfiguration.getIsEULAAccepted()) {
            runtimeConfiguration.setEulaAcceptance(true);
        }

        LicenseManager licenseManager = LicenseManager.getInstance(context);

        if (!licenseManager.isFeatureEnabled(
                context.getString(R.string.feature_sa))) {
            Tracer.d(TAG,
                    "MMS Lincensing indicates SA be disabled as a component.");
            runtimeConfiguration.setSAComponentDisabled();
        } else {
            Tracer.d(TAG,
                    "MMS Licensing indicates SA be enabled as a component.");
            runtimeConfiguration.setSAComponentEnabled();


            // Example: feature licensed and user preference on leaves tearDown false and starts
            // SA; licensed with the user preference off, or not licensed at all, falls through to
            // tearDown.
            if (runtimeConfiguration.getIsUserSAEnabled()) {
                //SA is enabled and licensed by MMS, do not tear down component.
                tearDown = false;
                try {
                    Tracer.d(TAG, "User indicates SA be enabled, starting SA after MMS " +
                            "license check");
                    SiteAdvisorApplicationContext.Initialize(context);
                } catch (Throwable t) {
                    Tracer.e(TAG, "Error while starting SA", t);
                }
            } else {
                Tracer.d(TAG,
                        "User indicates SA be disabled, SA is licensed by MMS, but disabled by user.");
            }
        }

        if(tearDown) {
            Tracer.e(TAG, "Calling teardown for SA.");
            tearDown();
        }

        return SiteAdvisorApplicationContext.isInitialized();

    }

    static synchronized void tearDown() {
        // Does nothing when SA is not running; shutdown errors are logged and swallowed.
        if (SiteAdvisorApplicationContext.isInitialized()) {
            try {
                SiteAdvisorApplicationContext.tearDown();
            } catch (Throwable t) {
                Tracer.e(TAG, "Error while shutting down SA", t);
            }
        }
    }

}
