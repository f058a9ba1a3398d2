package com.zenrivio.notificationtray;

/**
 *   Transient class. Keeps track of pending tickers to display in the tray
 */
class PendingTicker
{
	CharSequence ticker;
	/**
	 * Checked against the threshold when dequeued; tickers below it are dropped.
	 */
	int priority;

	// The associated notification, if any
	Notification notification;
}
