/*
 * Relays every content change seen on the supplied Handler to its EnableDeviceAdminReminder as
 * onChanged(false, false), whatever the selfChange flag says.
 */
package com.ixsarix.notification;

import android.database.ContentObserver;
import android.os.Handler;

class EnableDeviceAdminReminderObserver extends ContentObserver {
    final EnableDeviceAdminReminder reminder;

    EnableDeviceAdminReminderObserver(EnableDeviceAdminReminder r, Handler handler) {
        super(handler);
        reminder = r;
    }

    @Override
    public void onChange(boolean selfChange) {
        reminder.onChanged(false, false);
    }
}
