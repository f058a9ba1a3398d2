/*
 * Shows a notification urging the user to turn on auto backup and is meant to be visible while
 * PolicyManager reports auto backup as disabled. A change to the auto backup preference key in the
 * default shared preferences calls onChanged(false, false). Tapping the notification goes through
 * a PendingIntentBuilder wrapper, which shows a toast naming the preference and then redirects to
 * the auto backup settings screen. registerObserver and unregisterObserver add and remove the same
 * listener on the same preferences.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationHelperService.PendingIntentBuilder;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

public class EnableAutoBackupReminder extends WSFeatureNotificationMonitor
        implements SharedPreferences.OnSharedPreferenceChangeListener {
	
    private EnableAutoBackupReminder(Context context) {
        super(context);
    }

    /**
     * Started on every device, with no precondition.
     */
    public static void start(Context context) {
        EnableAutoBackupReminder m = new EnableAutoBackupReminder(context);
        m.start();   
    }
    
    protected boolean cancelNotification() {
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_backup_id));

        return true;
    }
    
    /**
     * Feature identifier handed to the WS feature base class.
     */
    protected String getFeatureUri() {
        return "ws.view.backup";
    }
    
    /**
     * equals is called on the resource string, so a null key simply does not match.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (mContext.getString(R.string.ws_pref_auto_backup_enabled_key).equals(key)) {
            onChanged(false, false);
        }    	
    }
    
    protected void registerObserver() {
        super.registerObserver();
        // Unregistration uses the same default preferences and listener instance.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.registerOnSharedPreferenceChangeListener(this);        
    }
       
    protected boolean showNotification(boolean aggressive) {
        Notification n = new Notification();
        n.mId = mContext.getResources().getInteger(R.integer.ws_ntf_backup_id);
        n.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_backup_prior);
        // Bit 1 is always set, and bit 4 is added when aggressive: true gives 5, false gives 1.
        n.mFlags = 1 | (aggressive ? 4 : 0);
        n.mTickerText = mContext.getText(R.string.ws_acenter_warning_autobackup_main);
        n.mContent = new NotificationDefaultContent(R.drawable.ws_backup,
                mContext.getText(R.string.ws_acenter_warning_autobackup_main),
                mContext.getText(R.string.ws_acenter_warning_autobackup_sub));
        
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the settings activity
        // forward instead of stacking a new one. This intent is then used as the wrapper's
        // redirect.
        n.mContentIntent = PendingIntent.getActivity(mContext, 0,
                QuaveVexIntents.EDIT_PREF_AUTOBACKUP.getIntentObj(mContext).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 
                PendingIntent.FLAG_UPDATE_CURRENT);                

        // Wrap the redirect so a toast is shown when the notification is tapped
        n.mContentIntent = new PendingIntentBuilder(mContext, 3, n.mId)
        .setToast(mContext.getString(R.string.ws_acenter_toast_auto_backup,mContext.getString(R.string.ws_pref_auto_backup_enabled_title)))
        .setRedirectIntent(n.mContentIntent)
        .getPendingIntent();		


        // n.mContentIntent now holds the wrapper, so a tap shows the toast before redirecting.
        NotificationTray nt = NotificationTray.getInstance(mContext);
        nt.notify(n);
        
        return true;
    }   
    
    protected void unregisterObserver() {
        super.unregisterObserver();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
    
    /**
     * Visible only while the inherited check passes and auto backup is off.
     */
    protected boolean updateVisibility() {
        return super.updateVisibility() 
                && !PolicyManager.getInstance(mContext).isAutoBackupEnabled();
    }
}
