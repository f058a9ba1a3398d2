/*
 * Posts a purchase or expiry notification for activated users on a trial or paid subscription, but
 * only when payments are enabled. License changes call onChanged. updateVisibility decides whether
 * the notification applies and recomputes trialShown and daysLeft, and it clears mIsShowing when
 * either one changes. showNotification builds its text from those two fields, and posts nothing
 * while event-based notifications are enabled.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.text.format.DateUtils;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.notificationtray.toolkit.NotificationMonitor;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class SubscriptionReminder extends NotificationMonitor implements LicenseObserver {

    /**
     * These IDs are passed in this order to StringUtils.populateExpiryString along with daysLeft.
     */
    private static final int[] trialMessageIds = {
        R.string.ws_acenter_warning_expiry_sub_trial_days,
        R.string.ws_acenter_warning_expiry_sub_trial_1day,
        R.string.ws_acenter_warning_expiry_sub_trial_today,
        R.string.ws_acenter_warning_expiry_sub_trial_expired};

    /**
     * Both fields are written only by updateVisibility and read by showNotification.
     */
    private boolean trialShown = false;
    private long daysLeft = 0;

    private SubscriptionReminder(Context context) {
        super(context);
    }

    /**
     * When PAYMENT_ENABLED is false, no monitor is created, so this notification never appears.
     */
    public static void start(Context context) {

        ConfigManager config = ConfigManager.getInstance(context);

        if (config.getBooleanConfig(Configuration.PAYMENT_ENABLED))
            new SubscriptionReminder(context).start();
    }

    @Override
    protected boolean cancelNotification() {
        NotificationTray.getInstance(mContext).cancel(mContext.getResources().getInteger(R.integer.ws_ntf_buy_id));
        return true;
    }

    @Override
    public void onLicenseChanged() {
        onChanged(false, false);
    }

    @Override
    protected void registerObserver() {
        super.registerObserver();
        LicenseManager.getInstance(mContext).registerLicenseObserver(this);
    }

    @Override
    protected boolean showNotification(boolean sticky) {
        boolean shown = false;
        String productName = LicenseManager.getInstance(mContext).getApplicationName();
        if (!EventBasedNotification.isEventBasedNotificationEnabled(mContext)) {
            String ntf_ticker, ntf_content;
            if (trialShown) {
                ntf_ticker = mContext.getString(daysLeft < 0 ? R.string.ws_acenter_warning_expiry_main_trail : R.string.ws_acenter_warning_expiry_main);
                ntf_content = StringUtils.populateExpiryString(mContext, trialMessageIds, daysLeft < 0, daysLeft);
            }
            else {
                ntf_ticker = mContext.getString(R.string.ws_acenter_warning_expiry_main);
                ntf_content = mContext.getString(R.string.ws_acenter_warning_expiry_sub);
                ntf_content = StringUtils.populateResourceString(ntf_content, new String[]{productName});
            }
    
            Notification ntf = new Notification();
            ntf.mId = mContext.getResources().getInteger(R.integer.ws_ntf_buy_id);
            ntf.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_buy_prior);
            ntf.mFlags = (sticky ? 4 : 0) | 1;
            ntf.mTickerText = ntf_ticker;
    
            ntf.mContent = new NotificationDefaultContent(R.drawable.ws_trial_free, ntf_ticker, ntf_content);
            ntf.mContentIntent = PendingIntent.getActivity(mContext, 0, QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.getIntentObj(mContext), PendingIntent.FLAG_UPDATE_CURRENT);
    
            NotificationTray.getInstance(mContext).notify(ntf);
            shown = true;  
        }
        return shown;
    }

    @Override
    protected void unregisterObserver() {
        super.unregisterObserver();
        LicenseManager.getInstance(mContext).unregisterLicenseObserver(this);
    }

    @Override
    protected boolean updateVisibility() {
        LicenseManager licenseManager = LicenseManager.getInstance(mContext);
        if (licenseManager.isUserActivated() == true) {
            int subscriptionType = licenseManager.getSubscriptionType();
            boolean isTrial = (1 == subscriptionType);
            boolean isPaid = (2 == subscriptionType);

            if (isTrial || isPaid) {
                boolean oldTrialShown = trialShown;
                long oldDaysLeft = daysLeft;

                trialShown = isTrial || licenseManager.isExpiredTrailSubscription();
                if (trialShown)
                {
                    if (isPaid)
                        daysLeft = 0xffffffff;
                    else
                    {
                        long msLeft = licenseManager.getSubscriptionExpiryTime() - System.currentTimeMillis();
                        if (msLeft >= 0)
                            daysLeft = (msLeft + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS;
                        else
                            daysLeft = 0;
                    }
                }

                // Content changed, so the notification has to be posted again
                if ((oldTrialShown != trialShown) || (trialShown && oldDaysLeft != daysLeft)) {
                    mIsShowing = false;
                }
                return true;
            }
        }

		return false;
	}

}
