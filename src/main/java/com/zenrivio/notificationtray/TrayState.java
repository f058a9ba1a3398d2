package com.zenrivio.notificationtray;

/**
 *   The current status of the tray icon
 */
class TrayState
{
	/**
	 * False means no icon is up, so an update to nothing counts as no change.
	 */
	boolean showing = false;
	CharSequence ticker = null;
	int number = 0;
	Notification event = null;
}
