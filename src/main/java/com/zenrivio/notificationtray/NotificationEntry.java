package com.zenrivio.notificationtray;

/**
 *   Keeps the UI part of the notification in a node of the holder list
 */
class NotificationEntry
{
	Notification notification;
	/**
	 * Equals the fragment's generation only if the latest tray snapshot listed it.
	 */
	int generation;
	NotificationViewHolder holder;

	NotificationEntry(
		    final NotificationTray tray, 
		    final Notification node, 
		    final int generation)
	{
		this.notification = node;
		this.generation = generation;
		this.holder = new NotificationViewHolder(tray);
	}
}
