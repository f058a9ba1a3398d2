package com.zenrivio.notificationtray.toolkit;

import android.content.Context;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;

/**
 * Status bar notification monitor that is attached to a feature.
 */
public abstract class FeatureNotificationMonitor extends NotificationMonitor
        implements LicenseObserver {

    /**
     * Whether observing settings changes.
     */
    protected boolean mIsObservingSettings = false;

    /**
     * Creates a monitor instance with app context.
     * @param context Host app context.
     */
    public FeatureNotificationMonitor(Context context) {
        super(context);
    }

    /**
     * Gets the URI of the feature this monitor is attached to.
     * @return Feature URI.
     */
    protected abstract String getFeatureUri();

    @Override
    public void onLicenseChanged() {
        // License changes refresh silently: no locale rebuild of the notification and no sound.
        onChanged(false, false);
    }

    @Override
    protected void registerObserver() {
        // Calling super first keeps the locale observer registered alongside the license observer;
        // unregisterObserver undoes both the same way.
        super.registerObserver();
        LicenseManager license = LicenseManager.getInstance(mContext);
        license.registerLicenseObserver(this);
    }

    @Override
    protected void unregisterObserver() {
        super.unregisterObserver();
        LicenseManager license = LicenseManager.getInstance(mContext);
        license.unregisterLicenseObserver(this);
    }

    @Override
    protected boolean updateVisibility() {
        // The notification is wanted exactly while the license enables this monitor's feature URI.
        LicenseManager license = LicenseManager.getInstance(mContext);
        return license.isFeatureEnabled(getFeatureUri());
    }
}
