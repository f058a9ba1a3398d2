/*
 * Reacts to device-admin state changes: the enable and disable callbacks are moved off the
 * broadcast thread into tasks that call back into the handle methods, which either request a lock
 * or adjust screen-on monitoring, then notify the device manager. Password changes are logged and
 * also notify it.
 */
package com.quavevex.suite.core;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class WSDeviceReceiver extends DeviceAdminReceiver {

	public void handleDisabled(final Context context, final Intent intent) {
		// A lock is requested only when PIN features are on and the disable is not part of an
		// uninstall; otherwise screen-on monitoring is deregistered.
		if(StateManager.getInstance(context).arePINFeaturesEnabled() && !CommonPhoneUtils.isAppUninstalling()) {
			Tracer.d("WSDeviceReceiver", "DeviceAdmin disabled");
			context.sendBroadcast(QuaveVexIntents.DEVICEADMIN_EXECUTE_LOCK.getIntentObj(context));
		} else {
			CommonPhoneUtils.deRegisterScreenOnAndStartMonitoringService(context.getApplicationContext(),true);
		}
		// The uninstall flag is reset after each disable, so a later disable is judged afresh.
		CommonPhoneUtils.setAppUninstalling(false);
		DeviceManager.getInstance(context).notifyDeviceAdminChanged();
	}

	public void handleEnabled(final Context context, final Intent intent) {
		CommonPhoneUtils.registerScreenOnAndStartMonitoringService(context.getApplicationContext(),true);
		DeviceManager.getInstance(context).notifyDeviceAdminChanged();
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		// Null gives the disable confirmation no warning text.
		return null;
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
	    BackgroundWorker.submit(new DisableTask(this,context,intent));
	}
	
	@Override
	public void onEnabled(Context context, Intent intent) {
        BackgroundWorker.submit(new EnableTask(this,context,intent));
	}

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
    }

    @Override
    public void onPasswordSucceeded(Context context, Intent intent) {
    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
        if(DeviceManager.getInstance(context).isWSAdminEnabled()){
            Tracer.d("WSDeviceReceiver","isPasswordSet " + DeviceManager.getInstance(context).isPasswordSet());
        }
        Tracer.d("WSDeviceReceiver","Intent " + intent.getAction());
        DeviceManager.getInstance(context).notifyDeviceAdminChanged();
    }
}
