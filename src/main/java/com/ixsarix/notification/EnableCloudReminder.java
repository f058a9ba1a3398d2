/*
 * Prompts the user to register for C2DM cloud messaging and only starts when C2DMManager allows
 * it. It extends NotificationMonitor directly, so it has no feature URI. Visibility requires an
 * activated user, a registered MCC that is not on the C2DM blacklist, and no existing C2DM
 * registration. A license change triggers onChanged(false, false) through the LicenseObserver
 * registered in registerObserver and removed in unregisterObserver.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.notificationtray.toolkit.NotificationMonitor;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.c2dm.C2DMManager;
import com.ixsarix.c2dm.C2DMRegistrationActivity;
import com.ixsarix.dataStorage.PolicyManager;

public class EnableCloudReminder extends NotificationMonitor implements LicenseObserver {
    private EnableCloudReminder(Context context) {
        super(context);
    }

    /**
     * When C2DM is not allowed, no monitor or license observer is created.
     */
    public static void start(Context context) {
        if (C2DMManager.isC2DMAllowed(context)) {
            EnableCloudReminder m = new EnableCloudReminder(context);
            m.start();
        }
    }

    protected boolean cancelNotification() {
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_cloud_id));

        return true;
    }

    /**
     * Every license change calls onChanged with both flags false.
     */
    public void onLicenseChanged() {
        onChanged(false, false);
    }

    protected void registerObserver() {
        super.registerObserver();
        Tracer.d("CloudReminder", "Register Observer");
        // Must be matched by the unregister call in unregisterObserver, or the license manager
        // keeps calling this instance.
        LicenseManager.getInstance(mContext).registerLicenseObserver(this);
    }

    protected boolean showNotification(boolean aggressive) {
        Notification n = new Notification();
        n.mId = mContext.getResources().getInteger(R.integer.ws_ntf_cloud_id);
        n.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_cloud_prior);
        // Bit 1 is always set, and bit 4 is added when aggressive: true gives 5, false gives 1.
        n.mFlags = 1 | (aggressive ? 4 : 0);
        n.mTickerText = mContext.getText(R.string.ws_acenter_warning_register_c2dm_main);
        n.mContent = new NotificationDefaultContent(R.drawable.ws_c2dm,
                mContext.getText(R.string.ws_acenter_warning_register_c2dm_main),
                mContext.getText(R.string.ws_acenter_warning_register_c2dm_sub));
        // Tapping opens C2DMRegistrationActivity through an InternalIntent.
        n.mContentIntent = PendingIntent.getActivity(mContext, 0,
                InternalIntent.get(mContext, C2DMRegistrationActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.notify(n);

        return true;
    }

    protected void unregisterObserver() {
        super.unregisterObserver();
        Tracer.d("CloudReminder", "Unregister Observer");
        LicenseManager.getInstance(mContext).unregisterLicenseObserver(this);
    }

    /**
     * Stays false unless the user is activated and the registered MCC is not C2DM-blacklisted.
     * Only then does the result become true, and only when the device is not yet C2DM registered.
     * An activated, non-blacklisted, already registered device gives false.
     */
    protected boolean updateVisibility() {
        boolean result = false;
        if (LicenseManager.getInstance(mContext).isUserActivated() &&
                !ConfigManager.getInstance(mContext).isRegisteredMccC2DMBlacklisted()) {
            Tracer.d("CloudReminder", "Update Visibility");
            result = !PolicyManager.getInstance(mContext).isC2DMRegistered();
        }
        return result;
    }
}
