package com.zenrivio.notificationtray.toolkit;

/**
 * Task to refresh the notification.
 */
class NotificationRefreshTask implements Runnable {

    /**
     * Monitor.
     */
    final NotificationMonitor monitor;

    /**
     * For refresh or not.
     */
    final boolean forceRefresh;

    /**
     * Play alert or not.
     */
    final boolean notifyFlag;

    /**
     * Construction.
     * @param monitor Monitor.
     * @param forceRefresh Indicate for refresh or not.
     * @param notifyFlag Indicate if to play alert.
     */
    NotificationRefreshTask(NotificationMonitor monitor, boolean forceRefresh, boolean notifyFlag) {
        this.monitor = monitor;
        this.forceRefresh = forceRefresh;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public void run() {
        // forceRefresh is passed on as isLocaleChanged. The lock keeps refreshes of one monitor
        // from overlapping on mIsShowing.
        synchronized (monitor) {
            monitor.refreshNotification(forceRefresh, notifyFlag);
        }
    }

}
