/*
 * Reminds the user to turn on GPS. It only starts when the app lacks WRITE_SECURE_SETTINGS and
 * PhoneUtils reports GPS hardware. Visibility is derived from the secure
 * LOCATION_PROVIDERS_ALLOWED setting, and an observer on that setting's URI is added and removed
 * by the observer hooks. Tapping runs a PendingIntentBuilder wrapper that shows a GPS toast and
 * then opens the system location source settings.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationHelperService.PendingIntentBuilder;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.ixsarix.utils.PhoneUtils;

public class EnableGpsReminder extends WSFeatureNotificationMonitor {
    /**
     * Resolved once when the class loads and shared by all instances.
     */
    private static final Uri locationProvidersUri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    /**
     * Per-instance observer, so the same reference is passed to both register and unregister; its
     * callbacks run on the BackgroundWorker handler.
     */
    private final ContentObserver gpsObserver = new EnableGpsReminderObserver(this,
            BackgroundWorker.getHandler());

    private EnableGpsReminder(Context context) {
        super(context);
    }

    public static void start(Context context) {
        // Only started when WRITE_SECURE_SETTINGS is not granted and GPS is available.
        if (context.checkPermission(
                android.Manifest.permission.WRITE_SECURE_SETTINGS,
                android.os.Process.myPid(), android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            // Without GPS hardware there is nothing to remind about, so no monitor is created.
            if (PhoneUtils.isGPSAvailable(context)) {
                EnableGpsReminder m = new EnableGpsReminder(context);
                m.start();
            }
        }
    }

    protected boolean cancelNotification() {
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_gps_id));

        return true;
    }

    protected String getFeatureUri() {
        return "ws.track.location";
    }

    protected void registerObserver() {
        super.registerObserver();

        // notifyForDescendants is true, so changes below the providers URI also reach gpsObserver.
        mContext.getContentResolver().registerContentObserver(locationProvidersUri, true,
                gpsObserver);
    }

    protected boolean showNotification(boolean aggressive) {
        Notification n = new Notification();
        n.mId = mContext.getResources().getInteger(R.integer.ws_ntf_gps_id);
        n.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_gps_prior);
        // Bit 1 is always set, and bit 4 is added when aggressive: true gives 5, false gives 1.
        n.mFlags = 1 | (aggressive ? 4 : 0);
        n.mTickerText = mContext.getText(R.string.ws_acenter_warning_gps_main);
        n.mContent = new NotificationDefaultContent(R.drawable.ws_gps,
                mContext.getText(R.string.ws_acenter_warning_gps_main),
                mContext.getText(R.string.ws_acenter_warning_gps_sub));

        // Opens the system location settings; this intent is then wrapped as the redirect target.
        n.mContentIntent = PendingIntent.getActivity(mContext, 0,
                new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_UPDATE_CURRENT);
		// Wrap the redirect so a toast is shown when the notification is tapped
		n.mContentIntent = new PendingIntentBuilder(mContext, 3, n.mId)
		.setToast(mContext.getText(R.string.ws_acenter_toast_gps))
		.setRedirectIntent(n.mContentIntent)
		.getPendingIntent();		

        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.notify(n);

        return true;
    }

    protected void unregisterObserver() {
        super.unregisterObserver();

        mContext.getContentResolver().unregisterContentObserver(gpsObserver);
    }

    /**
     * False whenever the inherited check fails.
     */
    protected boolean updateVisibility() {
        boolean result = false;

        if (super.updateVisibility()) {
            String providers = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            // The match is case-sensitive for three spellings only. A null value gives true,
            // "network" gives true, and "network,gps" gives false.
            if((providers == null) || (!providers.contains("gps") && !providers.contains("GPS") && !providers.contains("Gps"))) {
                result = true;
            }
        }

        return result;
    }
}
