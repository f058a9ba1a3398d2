/*
 * Component whose initialize and clearUserData both call cancelAll on the NotificationTray
 * singleton, so tray notifications are removed when it is initialized and when user data is
 * cleared. It keeps only the application context.
 */
package com.zenrivio.notificationtray;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.component.Component;

public class NotificationComponent implements Component {
    private final Context context;

    public NotificationComponent(Context context, AttributeSet atts) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void clearUserData() {
        NotificationTray tray = NotificationTray.getInstance(context);
        tray.cancelAll();
    }

    @Override
    public void initialize() {
        NotificationTray tray = NotificationTray.getInstance(context);
        tray.cancelAll();
    }
}
