package com.zenrivio.android.salive;

import java.util.TimerTask;

/**
 * Simple TimerTask responsible for checking update after a specified interval.
 *
 */
class ScheduledUpdateTask extends TimerTask
{
	final UpdateManager updateManager;

	ScheduledUpdateTask(UpdateManager manager)
	{
		this.updateManager = manager;
	}

	/**
	 * Runs on the Timer's thread each time the schedule fires.
	 */
	@Override
	public void run()
	{
		Log.i("Running scheduled update");
		updateManager.checkUpdate();
	}

}
