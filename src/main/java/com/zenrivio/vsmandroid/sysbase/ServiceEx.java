/*
 * Base service that stops itself when the app-close broadcast arrives, registering that receiver
 * in onCreate and unregistering it in onDestroy. It offers no binding. onStartCommand returns
 * START_NOT_STICKY, so the system does not recreate it after killing it with no pending starts.
 */
package com.zenrivio.vsmandroid.sysbase;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zenrivio.vsmandroid.VSMGlobal;

public class ServiceEx extends Service 
	implements AppCloseReceiver.OnAppWillClose
{
	private AppCloseReceiver closeReceiver = null;
	
	public ServiceEx() {}
	
    /**
     * Helper methods
     */
	protected boolean canCreate(){
		// A false result means stopSelf has already been requested, so subclasses should skip
		// further setup.
		if ( VSMGlobal.isAppForbidden(this) ){
			stopSelf();
			return false;
		}
		
		return true;
	}
	
    /**
     * 
     * override methods
     */
	@Override
	public void onAppWillClose()
	{
		stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		IntentFilter f = new IntentFilter();
		f.addAction( VSMGlobal.genBroadcastAction(this, "com.mcafe.vsmandroid.app_will_close") );
		
		closeReceiver = new AppCloseReceiver(this);
		registerReceiver(closeReceiver, f);		
	}
	
	@Override
	public void onDestroy() 
	{
		if ( closeReceiver != null )
			unregisterReceiver(closeReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		return START_NOT_STICKY;
	}
}
