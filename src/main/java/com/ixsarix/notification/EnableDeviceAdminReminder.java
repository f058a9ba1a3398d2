/*
 * Prompts the user to enable this app as a device administrator and starts only when the SDK
 * version is 8 or higher. The notification is meant to be visible while the inherited check
 * passes, the admin is not enabled, and the config is not free. An observer on the device admin
 * content URI is tied to registerObserver and unregisterObserver. Tapping runs a
 * PendingIntentBuilder wrapper that shows a toast with the application name, then redirects to
 * DeviceManager's enable-admin intent.
 */
package com.ixsarix.notification;

import android.content.Context;
import android.database.ContentObserver;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationHelperService.PendingIntentBuilder;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.PhoneUtils;

public class EnableDeviceAdminReminder extends WSFeatureNotificationMonitor {

    /**
     * One instance per reminder, so unregisterObserver can remove exactly what registerObserver
     * added; callbacks run on the BackgroundWorker handler.
     */
    private final ContentObserver deviceAdminObserver = new EnableDeviceAdminReminderObserver(this, BackgroundWorker.getHandler());

    private EnableDeviceAdminReminder(Context context) {
        super(context);
    }

    /**
     * Below SDK 8 no reminder is created.
     */
    public static void start(Context context) {
        if (PhoneUtils.getSDKVersion(context) >= 8) {
            EnableDeviceAdminReminder m = new EnableDeviceAdminReminder(context);
            m.start();
        }
    }

    protected boolean cancelNotification() {
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_da_id));

        return true;
    }

    protected String getFeatureUri() {
        return "ws";
    }

    protected void registerObserver() {
        super.registerObserver();

        // notifyForDescendants is true, so changes below the device admin URI are delivered too.
        mContext.getContentResolver().registerContentObserver(DeviceManager.getInstance(mContext).getDeviceAdminContentUri(), true, deviceAdminObserver);
    }

    protected boolean showNotification(boolean aggressive) {
        Notification n = new Notification();
        n.mId = mContext.getResources().getInteger(R.integer.ws_ntf_da_id);
        n.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_da_prior);
        // Bit 1 is always set, and bit 4 is added when aggressive: true gives 5, false gives 1.
        n.mFlags = 1 | (aggressive ? 4 : 0);
        n.mTickerText = mContext.getText(R.string.ws_acenter_warning_device_admin_main);
        n.mContent = new NotificationDefaultContent(R.drawable.ws_admin,
                mContext.getText(R.string.ws_acenter_warning_device_admin_main),
                mContext.getText(R.string.ws_acenter_warning_device_admin_sub));
        // DeviceManager supplies the intent directly; it becomes the redirect target of the
        // wrapper built next.
        n.mContentIntent = DeviceManager.getInstance(mContext).getEnableDeviceAdminIntent();

        // Wrap the redirect so a toast is shown when the notification is tapped
        n.mContentIntent = new PendingIntentBuilder(mContext, 3, n.mId)
        .setToast(mContext.getString(R.string.ws_acenter_toast_device_admin,
                LicenseManager.getInstance(mContext).getApplicationName()))
        .setRedirectIntent(n.mContentIntent)
        .getPendingIntent();		

        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.notify(n);

        return true;
    }

    protected void unregisterObserver() {
        super.unregisterObserver();

        mContext.getContentResolver().unregisterContentObserver(deviceAdminObserver);
    }

    /**
     * Short-circuits left to right, so isFree is only checked after the admin check shows admin is
     * off.
     */
    protected boolean updateVisibility() {
        return super.updateVisibility()
                && !DeviceManager.getInstance(mContext).isWSAdminEnabled()
                && !ConfigManager.getInstance(mContext).isFree();
    }
}
