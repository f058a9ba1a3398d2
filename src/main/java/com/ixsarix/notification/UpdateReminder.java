/*
 * Keeps an "update app" notification posted while PolicyManager reports that the app is not
 * updated, and runs only when CLU_ENABLED is set. The decision is re-evaluated on license changes
 * and whenever the CLUUpdatedFlag key changes in the QuaveVexAppConfig preferences. Tapping the
 * notification opens the URL from getCLU_Url with ACTION_VIEW.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.notificationtray.toolkit.NotificationMonitor;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.dataStorage.PolicyManager;

public class UpdateReminder extends NotificationMonitor implements SharedPreferences.OnSharedPreferenceChangeListener, LicenseObserver {
    private UpdateReminder(Context context) {
        super(context);
    }

    public static void start(Context context) {
        ConfigManager config = ConfigManager.getInstance(context);

        if (config.getBooleanConfig(Configuration.CLU_ENABLED))
            new UpdateReminder(context).start();
    }

    @Override
    protected boolean cancelNotification() {
        NotificationTray.getInstance(mContext).cancel(mContext.getResources().getInteger(R.integer.ws_ntf_update_id));
        return true;
    }

    @Override
    public void onLicenseChanged() {
        onChanged(false, false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("CLUUpdatedFlag"))
            onChanged(false, false);
    }

    @Override
    protected void registerObserver() {
        super.registerObserver();
        LicenseManager.getInstance(mContext).registerLicenseObserver(this);
        mContext.getSharedPreferences("QuaveVexAppConfig", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected boolean showNotification(boolean sticky) {
        Notification ntf = new Notification();
        ntf.mId = mContext.getResources().getInteger(R.integer.ws_ntf_update_id);
        ntf.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_update_prior);
        ntf.mFlags = (sticky ? 4 : 0) | 1;
        ntf.mTickerText = mContext.getText(R.string.ws_acenter_warning_update_app_main);

        ntf.mContent = new NotificationDefaultContent(R.drawable.ws_install_upa, mContext.getText(R.string.ws_acenter_warning_update_app_main), mContext.getText(R.string.ws_acenter_warning_update_app_sub));
        // The URL is read when the notification is posted, so a later URL change only takes effect
        // on the next post.
        ntf.mContentIntent = PendingIntent.getActivity(mContext, 0, new Intent(Intent.ACTION_VIEW).setData(Uri.parse(PolicyManager.getInstance(mContext).getCLU_Url())), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationTray.getInstance(mContext).notify(ntf);
		return true;
	}

    @Override
    protected void unregisterObserver() {
        super.unregisterObserver();
        LicenseManager.getInstance(mContext).unregisterLicenseObserver(this);
        mContext.getSharedPreferences("QuaveVexAppConfig", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected boolean updateVisibility() {
        PolicyManager policy = PolicyManager.getInstance(mContext);
        return !policy.isAppUpdated();
    }
}
