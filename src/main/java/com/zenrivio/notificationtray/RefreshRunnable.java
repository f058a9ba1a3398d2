package com.zenrivio.notificationtray;

/**
 *   Runs the tray refresh on the tray's handler
 */
class RefreshRunnable implements Runnable
{
	final NotificationTray tray;

	RefreshRunnable(NotificationTray tray)
	{
		super();
		this.tray = tray;
	}

	@Override
	public void run()
	{
		// Runs on the tray's handler after the scheduleNextRefresh delay.
		tray.refreshTray();
	}
}
