/*
 * Passes each content change observed on the given Handler to its EnableGpsReminder by calling
 * onChanged(false, false), whatever selfChange says.
 */
package com.ixsarix.notification;

import android.database.ContentObserver;
import android.os.Handler;

class EnableGpsReminderObserver extends ContentObserver {
    final EnableGpsReminder reminder;

    EnableGpsReminderObserver(EnableGpsReminder r, Handler handler) {
        super(handler);
        reminder = r;
    }

    @Override
    public void onChange(boolean selfChange) {
        reminder.onChanged(false, false);
    }
}
