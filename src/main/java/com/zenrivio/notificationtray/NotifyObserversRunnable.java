package com.zenrivio.notificationtray;

/**
 *   Notifies the tray observers on the tray's handler
 */
class NotifyObserversRunnable implements Runnable
{
	final NotificationTray tray;

	NotifyObserversRunnable(NotificationTray tray)
	{
		super();
		this.tray = tray;
	}

	@Override
	public void run()
	{
		// notifyObservers clears the changed flag, letting postObserverUpdate post again.
		tray.notifyObservers();
	}
}
