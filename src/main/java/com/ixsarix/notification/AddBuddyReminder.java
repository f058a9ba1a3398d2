/*
 * Posts a tray notification that sends the user to the buddy-list editor, and it only starts on
 * devices that PolicyManager does not report as tablets. The notification is meant to be visible
 * only while the inherited visibility check passes, the legal requirement flag is off, the config
 * is not free and the buddy count is zero. Two sources call onChanged(false, false): a change to
 * the "MCC" key in the "QuaveVexAppConfig" preferences, and the buddy content observer.
 * registerObserver and unregisterObserver add and remove the same two listeners, so they must stay
 * paired.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.utils.QuaveVexIntents;

public class AddBuddyReminder extends WSFeatureNotificationMonitor implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created once per reminder and removed by this same reference in unregisterObserver; its
     * callbacks run on the BackgroundWorker handler.
     */
    private final ContentObserver buddyContentObserver = new AddBuddyReminderObserver(this, BackgroundWorker.getHandler());

    private AddBuddyReminder(Context context) {
        super(context);
    }

    /**
     * Nothing is created or registered on tablets.
     */
    public static void start(Context context) {
        if (!PolicyManager.getInstance(context).isTablet()) {
            AddBuddyReminder m = new AddBuddyReminder(context);
            m.start();
        }
    }

    /**
     * Uses the same resource id as showNotification, so both must change together; always returns
     * true.
     */
    protected boolean cancelNotification() {
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_buddy_id));

        return true;
    }

    protected String getFeatureUri() {
        return "ws";
    }

    /**
     * Every key other than "MCC" is ignored.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("MCC")) {
            onChanged(false, false);
        }
    }

    protected void registerObserver() {
        super.registerObserver();

        // The listener goes on the "QuaveVexAppConfig" file, so unregisterObserver must remove it
        // from that same file.
        mContext.getSharedPreferences("QuaveVexAppConfig", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);

        // notifyForDescendants is true, so changes to URIs below the buddy content URI also reach
        // the observer.
        mContext.getContentResolver().registerContentObserver(PolicyManager.getInstance(mContext).getBuddyContentUri(), true,
                buddyContentObserver);
    }

    protected boolean showNotification(boolean ads) {
        Notification n = new Notification();
        n.mId = mContext.getResources().getInteger(R.integer.ws_ntf_buddy_id);
        n.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_buddy_prior);
        // Bit 1 is always set, and bit 4 is added only when ads is true: ads=true gives 5,
        // ads=false gives 1.
        n.mFlags = 1 | (ads ? 4 : 0);
        n.mTickerText = mContext.getText(R.string.ws_acenter_warning_buddy_main);
        n.mContent = new NotificationDefaultContent(R.drawable.ws_ac_buddy,
                mContext.getText(R.string.ws_acenter_warning_buddy_main),
                mContext.getText(R.string.ws_acenter_warning_buddy_sub));

        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
        // this intent's extras instead of creating a new one.
        n.mContentIntent = PendingIntent.getActivity(mContext, 0,
                QuaveVexIntents.EDIT_BUDDY_LIST.getIntentObj(mContext), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.notify(n);

        return true;
    }

    protected void unregisterObserver() {
        super.unregisterObserver();

        mContext.getSharedPreferences("QuaveVexAppConfig", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);

        mContext.getContentResolver().unregisterContentObserver(buddyContentObserver);
    }

    /**
     * Short-circuit order means the buddy count is only queried after the three cheaper checks
     * pass; one saved buddy already makes the result false.
     */
    protected boolean updateVisibility() {
        return super.updateVisibility()
                && !WSConfigManager.isLegalRequirementOn()
                && !ConfigManager.getInstance(mContext).isFree()
                && (PolicyManager.getInstance(mContext)
                .getBuddyCount() == 0);
    }

}
