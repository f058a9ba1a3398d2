/*
 * Base for feature notification monitors that show only when FeatureNotificationMonitor's own
 * checks pass and the user is activated. The license check is skipped when the base already
 * returns false.
 */
package com.ixsarix.notification;

import android.content.Context;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.notificationtray.toolkit.FeatureNotificationMonitor;

public abstract class WSFeatureNotificationMonitor extends FeatureNotificationMonitor {

    public WSFeatureNotificationMonitor(Context context) {
        super(context);
    }

    @Override
    protected boolean updateVisibility() {
        return super.updateVisibility() && LicenseManager.getInstance(mContext).isUserActivated();
    }

}
