/*
 * Keeps a one-time loopback message notification shown or hidden as the monitor decides.
 * Registering as a license observer makes license changes re-run the base monitor's evaluation,
 * and updateVisibility reads a config switch and stored state. showNotification posts the message
 * with an intent that opens the loopback activity, and cancelNotification removes it by the same
 * resource id.
 */
package com.ixsarix.notification;

import android.app.PendingIntent;
import android.content.Context;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.notificationtray.toolkit.NotificationMonitor;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.QuaveVexIntents;

public class LookBackReminder extends NotificationMonitor 
	implements LicenseObserver{
	
	private LookBackReminder(Context context) {
		super(context);
	}
	
	public static void start(Context context) {
		new LookBackReminder(context).start();
	}
	
	/*
	 * @see com.zenrivio.notificationtray.toolkit.NotificationMonitor#cancelNotification()
	 */
	@Override
	protected boolean cancelNotification() {
		NotificationTray.getInstance(mContext)
			.cancel(mContext.getResources().getInteger(R.integer.ws_ntf_loopback_id));
		
		return true;
	}
	
	/*
	 * @see com.zenrivio.license.LicenseObserver#onLicenseChanged()
	 */
	@Override
	public void onLicenseChanged() {
		// On a license change, asks the base monitor to re-evaluate through onChanged; the meaning
		// of the two false arguments is set by the base class.
		onChanged(false, false);		
	}
	
	/*
	 * @see com.zenrivio.notificationtray.toolkit.NotificationMonitor#registerObserver()
	 */
	@Override	
	protected void registerObserver() {
		super.registerObserver();
		// This observer is added after the base registration and removed by the same instance in
		// unregisterObserver.
		LicenseManager.getInstance(mContext).registerLicenseObserver(this);
	}
	
	/*
	 * @see com.zenrivio.notificationtray.toolkit.NotificationMonitor#showNotification(boolean)
	 */
	@Override
	protected boolean showNotification(boolean isSilent) {
		
		Notification ntf = new Notification();
		ntf.mId = mContext.getResources().getInteger(R.integer.ws_ntf_loopback_id);
		ntf.mPriority = mContext.getResources().getInteger(R.integer.ws_ntf_loopback_prior);
		// Bit 4 is added only when silent, so a silent call gives 7 and any other call gives 3.
		ntf.mFlags = (isSilent ? 4 : 0x0) | 3;
		ntf.mTickerText = mContext.getText(R.string.mms_loopback_notification_msg);
		
		// The ticker text is reused as the description under the loopback title.
		ntf.mContent = new NotificationDefaultContent(
			R.drawable.ic_maa,//iconRes,
			mContext.getString(R.string.mms_loopback_notification_title),//title
			ntf.mTickerText);//description
		
		ntf.mContentIntent = PendingIntent.getActivity(mContext, 0, 
			QuaveVexIntents.SHOW_LOOPBACK_ACTIVITY.getIntentObj(mContext), PendingIntent.FLAG_UPDATE_CURRENT);
				
		//Notify the notification tray
		NotificationTray.getInstance(mContext).notify(ntf);
				
		return true;
	}
	
	/*
	 * @see com.zenrivio.notificationtray.toolkit.NotificationMonitor#unregisterObserver()
	 */
	@Override
	protected void unregisterObserver() {
		super.unregisterObserver();
		LicenseManager.getInstance(mContext).unregisterLicenseObserver(this);
	}
	
	/*
	 * @see com.zenrivio.notificationtray.toolkit.NotificationMonitor#updateVisibility()
	 */
	@Override
	protected boolean updateVisibility() {
		boolean ret = false;
		
		final ConfigManager configManager = ConfigManager.getInstance(mContext);
	
		//Check if the loopback notification is turned on
		boolean loopbackNotificationOn = 
			configManager.getBooleanConfig(ConfigManager.Configuration.MAA_LOOPBACK_NOTIFICATION);			
		if(loopbackNotificationOn){
			final StateManager stateManager = StateManager.getInstance(mContext);
			// Shown only when the loopback config is on, the stored shown count is zero or below,
			// and the state is activated. When the config is off, false is returned without
			// reading state.
			ret = stateManager.getLoopbackMessageShown() <= 0 &&
					stateManager.isActivated();	
		}
		
		return ret;
	}
}
