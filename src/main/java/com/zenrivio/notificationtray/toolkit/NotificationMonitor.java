package com.zenrivio.notificationtray.toolkit;

import android.content.Context;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.utils.LocaleChangedManager;
import com.zenrivio.utils.LocaleChangedObserver;

/**
 * Status bar notification monitor.
 */
public abstract class NotificationMonitor implements LocaleChangedObserver {

    /**
     * Application context.
     */
    protected final Context mContext;

    /**
     * Whether the notification is showing.
     */
    protected boolean mIsShowing = false;

    /**
     * Creates a monitor instance with app context.
     * @param context Host app context.
     */
    public NotificationMonitor(Context context) {
        // Only the application context is kept, so a monitor never holds on to an activity that
        // was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Updates notifications.
     * @param isLocaleChanged If the locale of notification should be updated.
     * @param alertMe Whether the notification sound should be played.
     */
    final void refreshNotification(boolean isLocaleChanged, boolean alertMe) {
        // On a locale change a showing notification is cancelled first, so the show step below
        // rebuilds it with the new locale's text.
        if (isLocaleChanged && mIsShowing) {
            // If cancelling fails, the flag stays true and the notification still counts as
            // showing.
            mIsShowing = (!cancelNotification());
        }

        // Show only when hidden and cancel only when showing, so a refresh with nothing changed
        // does nothing.
        if (updateVisibility()) {
            if (!mIsShowing) {
                mIsShowing = showNotification(alertMe);
            }
        } else if (mIsShowing) {

            mIsShowing = (!cancelNotification());
        }

    }

    /**
     * Cancel the status bar notification.
     * @return true if the notification is cancelled, otherwise false.
     */
    protected abstract boolean cancelNotification();

    /**
     * Close this monitor instance.
     * Any notification listeners will be unregistered, and status bar notification will be unloaded
     * from system.
     */
    public void close() {
        // Observers are dropped first, so no new refresh is triggered by them once the
        // notification is cancelled below.
        unregisterObserver();
        synchronized (this) {
            if (mIsShowing) {
                mIsShowing = (!cancelNotification());
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Schedules a notification refresh on a background worker.
     * @param isLocaleChanged If the locale of notification should be updated.
     * @param alertMe Whether the notification sound should be played.
     */
    public void onChanged(boolean isLocaleChanged, boolean alertMe) {
        // The refresh runs on a background worker, not the caller's thread.
        // NotificationRefreshTask holds this monitor's lock while it runs.
        BackgroundWorker.submit(new NotificationRefreshTask(this, isLocaleChanged, alertMe));
    }

    @Override
    public void onLocaleChanged() {
        // A locale change rebuilds the notification and plays the sound.
        onChanged(true, true);
    }

    /**
     * Registers listeners.
     */
    protected void registerObserver() {
        LocaleChangedManager locale = LocaleChangedManager.getInstance();
        locale.registerLocaleChangedObserver(this);
    }

    /**
     * Displays the status bar notification.
     * @param alertMe Whether the notification sound should be played.
     * @return true if notification is shown, otherwise false.
     */
    protected abstract boolean showNotification(boolean alertMe);

    /**
     * Registers listeners and shows the notification if it should be visible.
     */
    public void start() {
        // Observers are registered before the first refresh. That first refresh may play the sound
        // if the notification is shown.
        registerObserver();
        onChanged(false, true);
    }

    /**
     * Unregisters listeners.
     */
    protected void unregisterObserver() {
        LocaleChangedManager locale = LocaleChangedManager.getInstance();
        locale.unregisterLocaleChangedObserver(this);
    }

    /**
     * Checks whether the notification should be visible.
     * @return true if the notification should be shown, otherwise false.
     */
    protected abstract boolean updateVisibility();

}
