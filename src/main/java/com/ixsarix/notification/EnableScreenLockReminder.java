/*
 * Watches whether a screen lock is set and keeps a tray reminder to set one shown or hidden to
 * match. The constructor picks the URI to watch by SDK level, and registerObserver adds a content
 * observer on it next to the base class's own registration. updateVisibility decides whether the
 * reminder is wanted. showNotification posts the reminder, and tapping it goes through a
 * helper-service intent that shows a toast and then opens security settings. cancelNotification
 * removes the reminder by the same resource id that showNotification used.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationHelperService;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

public class EnableScreenLockReminder extends WSFeatureNotificationMonitor {
	/**
	 * Built with this monitor and the background worker's handler, so its callbacks are posted to
	 * that handler. The same instance is passed to register and unregister, which unregistering
	 * depends on.
	 */
	private final ContentObserver screenLockObserver = new EnableScreenLockReminderObserver(
			this, BackgroundWorker.getHandler());
	private final Uri lockSettingUri;
	
	private EnableScreenLockReminder(Context context) {
		super(context);
		
		//determine which api to monitor depending on the os version
		int api = PhoneUtils.getSDKVersion(mContext);
		// Below SDK 8 a system setting is watched; from SDK 8 on, the device manager supplies the
		// URI. This matches the two branches in updateVisibility.
		if(api < 8){
			lockSettingUri = Settings.System.getUriFor("lock_pattern_autolock");
		}else{
			lockSettingUri = DeviceManager.getInstance(mContext).getDeviceAdminContentUri();
		}	
	}

	public static void start(Context context) {
		new EnableScreenLockReminder(context).start();		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#cancelNotification()
	 */
	@Override
	protected boolean cancelNotification() {
		NotificationTray.getInstance(mContext)
		.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_lock_id));
		
		return true;
	}
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#getFeatureUri()
	 */
	@Override
	protected String getFeatureUri() {
		return "ws.lock";
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#registerObserver()
	 */
	@Override
	protected void registerObserver() {
		// The base registration runs first. Passing true also reports changes to URIs below
		// lockSettingUri.
		super.registerObserver();
		
		mContext.getContentResolver().registerContentObserver(
				lockSettingUri, 
				true, 
				screenLockObserver);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#showNotification(boolean)
	 */
	@Override
	protected boolean showNotification(boolean isSilent) {
		
		Notification ntf = new Notification();
		ntf.mId = mContext.getResources().getInteger(R.integer.ws_ntf_lock_id);
		ntf.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_lock_prior);
		// Bit 4 is added only when silent and bit 1 always, so a silent call gives 5 and any other
		// call gives 1.
		ntf.mFlags = (isSilent ? 4 : 0x0) | 1;
		ntf.mTickerText = mContext.getText(R.string.ws_acenter_warning_inactivity_lock_main);
		
		ntf.mContent = new NotificationDefaultContent(
			R.drawable.ws_lock,//iconRes,
			mContext.getText(R.string.ws_acenter_warning_inactivity_lock_main),//title
			mContext.getText(R.string.ws_acenter_warning_inactivity_lock_sub));//description
		
		final Intent lockScrenSettingsIntent = new Intent(
			Settings.ACTION_SECURITY_SETTINGS);
		// This settings intent is not the final content intent. It is passed below as the redirect
		// of the helper-service intent, which replaces it and also carries the no-lock toast.
		ntf.mContentIntent = PendingIntent.getActivity(mContext, 0, 
			lockScrenSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		ntf.mContentIntent = new NotificationHelperService.PendingIntentBuilder(
			mContext,
			3,
			ntf.mId)
				.setToast(mContext.getString(R.string.ws_acenter_toast_no_lock))			
				.setRedirectIntent(ntf.mContentIntent)				
				.getPendingIntent();
		//Notify the notification tray
		NotificationTray.getInstance(mContext).notify(ntf);
				
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#unregisterObserver()
	 */
	@Override
	protected void unregisterObserver() {
		super.unregisterObserver();
		// Removes the observer instance that registerObserver added.
		mContext.getContentResolver().unregisterContentObserver(screenLockObserver);
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.ixsarix.notification.WSFeatureNotificationMonitor#updateVisibility()
	 */
	@Override
	protected boolean updateVisibility() {
		
		boolean show = false;
		
		// The base class check must pass first; otherwise show stays false and no lock state is
		// read at all.
		if(super.updateVisibility()){			
			int apiVersion = PhoneUtils.getSDKVersion(mContext);
			if(apiVersion < 8){
				try {
					Context ctx = mContext;
					ContentResolver cr = ctx.getContentResolver();
					// A missing setting reads as 0, so the reminder shows when the setting is
					// absent or 0 and hides for any nonzero value. An exception leaves show false.
					show = !(Settings.System.getInt(cr, "lock_pattern_autolock", 0) != 0);
				} catch (Exception e) {
					DebugUtils.ErrorLog("ScreenLockSettingMonitor", "Excepting in trying to get LOCK_PATTERN_ENABLED", 
							e);
				}
							
			}else{
				try{
					DeviceManager deviceManager = DeviceManager.getInstance(mContext);
					// When the admin is not enabled, nothing is checked and the reminder stays
					// hidden. Otherwise the minimum length is set, isPasswordSet is read, and the
					// length is reset, in that order.
					if(deviceManager.isWSAdminEnabled()){
						//set the minimum required password length
						deviceManager.setMinimumPasswordLengthIfRequired();	
						
						//check to see if the password has been set
						show = !deviceManager.isPasswordSet();
						
						//reset the minimum required password to the previous value
						deviceManager.resetMinimumPasswordLength();
					}
				}catch(Exception e){
					// On any exception the error is logged and show keeps whatever value it held,
					// false unless isPasswordSet had already returned.
					DebugUtils.ErrorLog("ScreenLockSettingMonitor", "Exception with device manager catched", e);
				}
			}			
		}
		
		return show;
	}
	
}
