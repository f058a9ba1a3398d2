/*
 * Triggers an update check when a connectivity broadcast arrives, but only if the broadcast does
 * not report lost connectivity and more time has passed since the manager's last update than the
 * update interval. That interval comes from the current configuration, falling back to the
 * manager's default.
 */
package com.zenrivio.android.salive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * BroadcastReceiver responsible for handling state changes to connectivity
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver
{
	final UpdateManager updateManager;

	NetworkChangeReceiver(UpdateManager manager)
	{
		this.updateManager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		long since = System.currentTimeMillis() - updateManager.lastUpdate;
		long interval = updateManager.defaultInterval;
		try
		{
			SDKConfiguration config = SDKClient.mConfiguration == null ? null
					: SDKClient.mConfiguration.get();
			// When no configuration is present, config is null and this dereference throws, which
			// the catch turns into a fallback to the default interval.
			interval = config.updateInterval;
		} catch (Exception e)
		{
			Log.w("Using default update interval.", e);
		}

		if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
				false) && since > interval)
		{
			Log.i("Running update on network state change");
			updateManager.checkUpdate();
		}
	}

}
